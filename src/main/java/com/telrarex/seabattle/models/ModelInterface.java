package com.telrarex.seabattle.models;

//Интерфейс модели игры
public interface ModelInterface {

	//Интерфейс слушателя событий
	interface BoardModelListenerInterface {
		/**
		 * i is the row and k the column. Type values depend on the sender:
		 * DesignModel.CURRENT_SHIP and DRYSHOT below are both 2.
		 */
		void updateCell(int i, int k, int type);
		void nextTurn();
		void gameFinish();
	}

	interface BoardModelInterface{
		//Количество рядов и колонок на поле
		public static final int ROW_COUNT = 10;
		public static final int COLUMN_COUNT = 10;
		public static final int SHIP_COUNT = 10;

		//Отображения ячеек поля
		public static final int EMPTY 		= 0;
		public static final int SHIP 		= 1;
		public static final int DRYSHOT 	= 2;//Патрон не попал
		public static final int KILLCELL 	= 3;//Попал
		public static final int KILLSHIP 	= 4;//Убит
		public static final int REPEATSHOT = 5;//Повторный выстрел


		void showShips();
		int shootCell(int i, int k);

		boolean isGameWin();

		void setActive(boolean active);

		void setModelListener(BoardModelListenerInterface boardModelListeneInterface);

		void save(String teamName);
		void load(String teamName);
	}

}
