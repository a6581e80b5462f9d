/*
 * Keeps the 10×10 ship-placement grid as a flat list indexed row*10+column, where 0 is water and
 * 1–10 identify ships: ship 1 has four decks, ships 2–3 three, ships 4–6 two and ships 7–10 one.
 * onClick is the entry point: a tap on another ship selects it, a tap on the selected ship rotates
 * it, and a tap on water moves the selected ship there, after which showShips reports every cell
 * to the listener. Each placement made by rotating or moving is accepted only if checkCell passes
 * for its cells, so a ship may touch only water or its own cells. makeAuto and load replace the
 * whole grid with a stored layout, and save writes it out as hex text through Settings.
 */
package com.telrarex.seabattle.models;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.telrarex.seabattle.R;
import com.telrarex.seabattle.Settings;
import com.telrarex.seabattle.xmlmodel.XmlModel;
import com.telrarex.seabattle.xmlmodel.XmlModelResourceParser;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Модель подготовки корабля
 */
public class DesignModel {

	private Context mContext;//Контекст приложения

	public static final int HOR_DIRECTION = 0;//Корабль расположен по горизонатли
	public static final int VER_DIRECTION = 1;//Корабль расположен по вертикали

	/**
	 * Display types passed to the listener's updateCell, not ship ids: SHIP marks a cell of an
	 * unselected ship and CURRENT_SHIP a cell of the selected one.
	 */
	public static final int SHIP = 1;
	public static final int CURRENT_SHIP = 2;

	
	public static final int ROW_COUNT = 10; //Количество рядов 
	public static final int COLUMN_COUNT = 10; //Количество колонок
	public static final int SHIP_COUNT = 10; //Количество кораблей
	
	/**
	 * Used both as the grid value for water and as the display type for an empty cell.
	 */
	public static final int EMPTY = 0;
	
	/**
	 * Ship ids stored in grid cells; the id range decides the ship's length in changeShipDirection
	 * and moveShip: 1 has four cells, 2–3 three, 4–6 two, 7–10 one.
	 */
	private static final int SHIP1 = 1;
	private static final int SHIP2 = 2;
	private static final int SHIP3 = 3;
	private static final int SHIP4 = 4;
	private static final int SHIP5 = 5;
	private static final int SHIP6 = 6;
	private static final int SHIP7 = 7;
	private static final int SHIP8 = 8;
	private static final int SHIP9 = 9;
	private static final int SHIP10 = 10;
	
	/**
	 * Holds 100 cells, index row*10+column, each 0 for water or the id of the ship on that cell.
	 */
	private ArrayList<Integer> mSolution = null; //хранения расположения корабля
	/**
	 * Id of the selected ship; checkCell treats its cells as free, so the ship can be shifted or
	 * turned over its own position.
	 */
	private int mCurrentShip;//Текущий корабль

	private ModelInterface.BoardModelListenerInterface mModelListener = null;//Ссылка на обработчик событий

	private Random random = null;

	/**
	 * Prepared layouts read from the task XML resource; stays null when parsing reports failure.
	 */
	private ArrayList<XmlModel> mModelList = null;



	// ************** Инициализация **************
	public DesignModel(Context context) {
		mCurrentShip = SHIP1;
		mContext = context;

		mSolution = new ArrayList<>();
		// Fills all 100 cells with water, then the set calls write the default layout: ship 1 on
		// row 0 columns 0–3, ships 2 and 3 down column 0, ships 4–6 down column 9 and the one-deck
		// ships on row 9, with water between every pair of ships.
		for ( int i = 0; i < ROW_COUNT * COLUMN_COUNT; i++){
			mSolution.add(EMPTY);
		}


		//Расположение кораблей на поле
		mSolution.set(0 , SHIP1);
		mSolution.set(1 , SHIP1);
		mSolution.set(2 , SHIP1);
		mSolution.set(3 , SHIP1);
		
		mSolution.set(20 , SHIP2);
		mSolution.set(30 , SHIP2);
		mSolution.set(40 , SHIP2);
		
		mSolution.set(60 , SHIP3);
		mSolution.set(70 , SHIP3);
		mSolution.set(80 , SHIP3);
		
		mSolution.set(9  , SHIP4);
		mSolution.set(19 , SHIP4);
		
		mSolution.set(39 , SHIP5);
		mSolution.set(49 , SHIP5);
		
		mSolution.set(69 , SHIP6);
		mSolution.set(79 , SHIP6);
		
		mSolution.set(92 , SHIP7);
		mSolution.set(94 , SHIP8);
		mSolution.set(96 , SHIP9);
		mSolution.set(98 , SHIP10);

		random = new Random();

		// Prepared layouts are read once here and kept for makeAuto.
		XmlResourceParser xmlResourceParser = mContext.getResources().getXml(R.xml.task);

		XmlModelResourceParser modelResourceParser = new XmlModelResourceParser();

		if ( modelResourceParser.parse(xmlResourceParser))
			mModelList = modelResourceParser.getModelList();

	}

	public void setModelListener(ModelInterface.BoardModelListenerInterface modelListener){
		mModelListener = modelListener;
	}
	
	/**
	 * Out-of-range taps are ignored; otherwise the grid is redrawn after the tap even when a
	 * rotate or move found no valid spot and changed nothing.
	 */
	public void onClick(int row , int column){
		if (row < 0 || column < 0 || row >= ROW_COUNT || column >= COLUMN_COUNT) {
			return;
		}

		// ROW_COUNT serves as the row width here and in every method below; it equals
		// COLUMN_COUNT, so row 3 column 4 is cell 34.
		int pos = row * ROW_COUNT + column;
		
		if ( mSolution.get(pos) != EMPTY){
			if (mSolution.get(pos) != mCurrentShip){
				mCurrentShip = mSolution.get(pos);//Переход к другому кораблю
			}
			else{
				changeShipDirection();
			}
		}
		else{//Переставление корабль
			moveShip(row , column);
		}

		showShips();
	}


	/**
	 * One-deck ships (ids 7–10) have no direction and are left unchanged.
	 */
	private void changeShipDirection(){
		
		if ( mCurrentShip >= SHIP7 ){
			return;
		}
		
		if ( mCurrentShip >= SHIP4 ){
			changeShipDirection2();
		}
		else if ( mCurrentShip >= SHIP2 ){
			changeShipDirection3();
		}
		else if ( mCurrentShip == SHIP1 ){
			changeShipDirection4();
		}
		
	}

	//Изменение положения двухпалубного корабля
	private void changeShipDirection2(){
		// The -1 values mean "not set yet": checkCell rejects negative positions, so the search
		// loops keep running until real candidate cells are set and pass.
		int first = -1;
		int second = -1;
		int cellStart = -1;
		int cellEnd = -1;

		//Определение предыдущего положения двухпалубного корабля
		for (int i = 0 ; i < mSolution.size(); i++){
			// Scanning in index order gives first < second, so a horizontal pair differs by 1 and
			// a vertical pair by 10, which the orientation test relies on.
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
				break;
			}

		}

		//Двухпалубный корабль находится по горизонтали - необходимо установить в вертикальное положение
		if (Math.abs(first - second) < ROW_COUNT) {

			int row = first / ROW_COUNT;
			int columnStart = first % ROW_COUNT;
			int columnEnd = second % ROW_COUNT;

			//Поиск вертикального положения двухпалубного корабля
			for (int i = row - 1 < 0 ? 0 : row - 1; i + 1 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellEnd)); i++) {
				for (int k = columnStart; k <= columnEnd && !( checkCell(cellStart) && checkCell(cellEnd)); k++) {
					cellStart = i * ROW_COUNT + k;
					cellEnd = (i + 1) * ROW_COUNT + k;
				}
			}
				
		}
		//Двухпалубный корабль находится по вертикали - необходимо установить в горизонтальное положение
		else{

			int column = first % ROW_COUNT;
			int rowStart = first / ROW_COUNT;
			int rowEnd = second / ROW_COUNT;

			//Поиск горизонтального положения двухпалубного корабля
			for (int i = column - 1 < 0 ? 0 : column - 1; i + 1 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellEnd)); i++) {
				for (int k = rowStart; k <= rowEnd && !( checkCell(cellStart) && checkCell(cellEnd)); k++) {
					cellStart = k * ROW_COUNT + i;//Первую ячейку новой конфигурации
					cellEnd = cellStart + 1;
				}
			}
		}

		//Сохранение нового положения двухпалубного корабля
		if ( checkCell(cellStart) && checkCell(cellEnd)){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(cellStart  , mCurrentShip);
			mSolution.set(cellEnd  , mCurrentShip);
		}
	}


	//Изменение положения трех палубного корабля
	private void changeShipDirection3(){
		int first = -1;
		int second = -1;
		int third = -1;
		int cellStart = -1;
		int cellMiddle = -1;
		int cellEnd = -1;

		//Определение предыдущего положения трех палубного корабля
		for (int i = 0 ; i < mSolution.size(); i++){
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && third < 0){
				third = i;
				break;
			}
		}

		//Трехпалубный корабль находится по горизонтали - необходимо установить в вертикальное положение
		if (Math.abs(first - second) < ROW_COUNT) {

			int row = first / ROW_COUNT;
			int columnStart = first % ROW_COUNT;
			int columnEnd = third % ROW_COUNT;

			//Поиск вертикального положения трехпалубного корабля
			for (int i = row - 2 < 0 ? 0 : row - 2; i + 2 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)); i++) {
				for (int k = columnStart; k <= columnEnd && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)); k++) {
					cellStart = i * ROW_COUNT + k;
					cellMiddle = (i + 1) * ROW_COUNT + k;
					cellEnd = (i + 2) * ROW_COUNT + k;
				}
			}
		}
		//Трехпалубный корабль находится по вертикали - необходимо установить в горизонтальное положение
		else{

			int column = first % ROW_COUNT;
			int rowStart = first / ROW_COUNT;
			int rowEnd = third / ROW_COUNT;

			//Поиск горизонтального положения трехпалубного корабля
			for (int i = column - 2 < 0 ? 0 : column - 2; i + 2 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)); i++) {
				for (int k = rowStart; k <= rowEnd && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)); k++) {
					cellStart = k * ROW_COUNT + i;//Первую ячейку новой конфигурации
					cellMiddle = cellStart + 1;
					cellEnd = cellStart + 2;
				}
			}
		}

		//Сохранение нового положения трехпалубного корабля
		if ( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(third  , EMPTY);
			mSolution.set(cellStart  , mCurrentShip);
			mSolution.set(cellMiddle  , mCurrentShip);
			mSolution.set(cellEnd  , mCurrentShip);
		}
	}

	//Изменение положения четырех палубного корабля
	private void changeShipDirection4(){
		int first = -1;
		int second = -1;
		int third = -1;
		int fourth = -1;
		int cellStart = -1;
		int cellTwo = -1;
		int cellThree = -1;
		int cellEnd = -1;

		//Определение предыдущего положения четырехпалубного корабля
		for (int i = 0 ; i < mSolution.size(); i++){
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && third < 0){
				third = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && fourth < 0){
				fourth = i;
				break;
			}
		}
		//Четырехпалубный корабль находится по горизонатли - необходимо установить в вертикальное положение
		if (Math.abs(first - second) < ROW_COUNT){
			//Поиск вертикального положения четырехпалубного корабля
			int row = first / ROW_COUNT;
			int columnStart = first % ROW_COUNT;
			int columnEnd = fourth % ROW_COUNT;
			
			// Vertical runs start up to three rows above the ship and no lower than row 6, so all
			// four cells stay on the board.
			for ( int i = row - 3 < 0 ? 0 : row - 3; i + 3 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); i++ ){
				for ( int k = columnStart; k <= columnEnd && !( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); k++ ){
					cellStart = i * ROW_COUNT + k;
					cellTwo = ( i + 1 ) * ROW_COUNT + k;
					cellThree = ( i + 2 ) * ROW_COUNT + k;
					cellEnd = ( i + 3 ) * ROW_COUNT + k;
				}
			}
		}
		//Четырехпалубный корабль находится по вертикале - необходимо установить в горизительное положение
		else{
			int column = first % ROW_COUNT;
			int rowStart = first / ROW_COUNT;
			int rowEnd = fourth / ROW_COUNT;

			// Horizontal runs start up to three columns left of the ship, at most at column 6, in
			// each row the ship covers.
			for ( int i = column - 3 < 0 ? 0 : column - 3; i + 3 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); i++ ){
				for ( int k = rowStart; k <= rowEnd && !( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); k++ ){
					cellStart = k * ROW_COUNT + i;
					cellTwo = cellStart + 1;
					cellThree = cellStart + 2;
					cellEnd = cellStart + 3;
				}
			}
		}

		//Сохранение нового положения четырехпалубного корабля
		if ( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(third  , EMPTY);
			mSolution.set(fourth  , EMPTY);
			mSolution.set(cellStart  , mCurrentShip);
			mSolution.set(cellTwo    , mCurrentShip);
			mSolution.set(cellThree  , mCurrentShip);
			mSolution.set(cellEnd    , mCurrentShip);
		}
	}


	/**
	 * Dispatches by ship id as changeShipDirection does, but one-deck ships are handled here too.
	 */
	private void moveShip(int rowTemp , int columnTemp){
		
		if ( mCurrentShip >= SHIP7 ){
			moveShip1(rowTemp , columnTemp);
		}
		else if ( mCurrentShip >= SHIP4 ){
			moveShip2(rowTemp , columnTemp);
		}
		else if ( mCurrentShip >= SHIP2 ){
			moveShip3(rowTemp , columnTemp);
		}
		else if ( mCurrentShip == SHIP1 ){
			moveShip4(rowTemp , columnTemp);
		}
		
	}
	//Однопалубный корабль
	private void moveShip1(int rowTemp , int columnTemp){
		int cellStart = -1;
		int cellEnd = -1;
		//Определение предыдущего положения однопалубного корабля
		for (int i = 0 ; i < mSolution.size(); i++){
			if ( mSolution.get(i) == mCurrentShip){
				cellStart = i;
				break;
			}
		}

		// checkCell lets the target touch the ship's own old cell, so a one-deck ship can step one
		// cell sideways.
		cellEnd = rowTemp * ROW_COUNT + columnTemp;
		
		if ( checkCell(cellEnd) == true  &&  cellStart >= 0
		  && cellStart < mSolution.size() && cellEnd >= 0 && cellEnd < mSolution.size() ){
			mSolution.set(cellStart  , EMPTY);
			mSolution.set(cellEnd  , mCurrentShip);
		}
		
	}
	//Двухпалубный корабль
	private void moveShip2(int rowTemp , int columnTemp){
		int first = -1;
		int second = -1;
		int cellNext = -1;

		int cellPos = rowTemp * ROW_COUNT + columnTemp;

		//Быстрая проверка - можно ли занять выбранную ячейку
		if (checkCell(cellPos) == false){
			// Nothing changes when the tapped cell itself can't hold the ship.
			return;
		}
		//Определение предыдущего положения двухпалубного корабля
		for (int i = 0 ; i < mSolution.size();i++){
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
				break;
			}
		}
		
		//Двухпалубный корабль находится по горизонатли
		if (Math.abs(first - second) < ROW_COUNT){
			// Keeps the orientation: the second cell goes right of the tap, or left when the right
			// cell is off the board or blocked; tapping row 2 column 9 leaves cellNext at -1 until
			// the fallback sets it to 28.
			if ( columnTemp + 1 < ROW_COUNT ){
				cellNext = cellPos + 1;
			}
			if ( checkCell(cellNext) == false && columnTemp - 1 >= 0){
				cellNext = cellPos - 1;
			}
		}
		//Двухпалубный корабль находится по вертикале
		else{
			// Vertical ships get the second cell below the tap, or above it when the lower one is
			// off the board or blocked.
			if ( rowTemp + 1 < ROW_COUNT ){
				cellNext = ( rowTemp + 1 ) * ROW_COUNT + columnTemp;
			}
			if ( checkCell(cellNext) == false && rowTemp - 1 >= 0){
				cellNext = ( rowTemp - 1 ) * ROW_COUNT + columnTemp;
			}
		}
			
		// A new placement that overlaps the old one works because the old cells are cleared first.
		if ( checkCell(cellPos) && checkCell(cellNext) ){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(cellPos  , mCurrentShip);
			mSolution.set(cellNext  , mCurrentShip);
		}

		
	}
	

	//Трехпалубный корабль
	private void moveShip3(int rowTemp , int columnTemp){
		int first = -1;
		int second = -1;
		int third = -1;
		int cellStart = -1;
		int cellMiddle = -1;
		int cellEnd = -1;

		// Cell index of column 0 on the tapped row, reused by the horizontal search.
		int rowBase = rowTemp * ROW_COUNT;

		if ( checkCell(rowBase + columnTemp) == false ){
			return;
		}
		//Определение предыдущего положения трех палубного корабля
		for (int i = 0 ; i < mSolution.size(); i++){
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && third < 0){
				third = i;
				break;
			}
		}

		//Трехпалубный корабль находится по вертикале
		if (Math.abs(first - second) >= ROW_COUNT) {
			//Поиск вертикального положения трехпалубного корабля
			for (int i = rowTemp - 2 < 0 ? 0 : rowTemp - 2; i + 2 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd) ); i++) {
				cellStart = i * ROW_COUNT  + columnTemp;
				cellMiddle = ( i + 1 ) * ROW_COUNT + columnTemp;
				cellEnd = ( i + 2 ) * ROW_COUNT + columnTemp;
			}

		//Трехпалубный корабль находится по горизонатли
		} else {
			//Поиск горизонатльного положения трехпалубного корабля 
			for (int i = columnTemp - 2 < 0 ? 0 : columnTemp - 2; i + 2 < ROW_COUNT && !( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd) ); i++) {
				// Start columns go from two left of the tap up to column 7, all on the tapped row.
				cellStart = rowBase + i;//Первую ячейку новой конфигурации
				cellMiddle = cellStart + 1;
				cellEnd = cellStart + 2;
			}
		}

		// Fails silently when no candidate fit, leaving the grid as it was.
		if ( checkCell(cellStart) && checkCell(cellMiddle) && checkCell(cellEnd)){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(third  , EMPTY);
			mSolution.set(cellStart  , mCurrentShip);
			mSolution.set(cellMiddle  , mCurrentShip);
			mSolution.set(cellEnd  , mCurrentShip);
		}
	}

	//Четырехпалубный корабль
	private void moveShip4(int rowTemp , int columnTemp){
		int first = -1;
		int second = -1;
		int third = -1;
		int fourth = -1;
		int cellStart = -1;
		int cellTwo = -1;
		int cellThree = -1;
		int cellEnd = -1;

		int rowBase = rowTemp * ROW_COUNT;

		if (  checkCell(rowBase + columnTemp) == false){
			return;
		}

		// Collects the four cells in index order; only the first two are compared to find the
		// orientation.
		for (int i = 0 ; i < mSolution.size(); i++){
			if ( mSolution.get(i) == mCurrentShip && first < 0){
				first = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && second < 0){
				second = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && third < 0){
				third = i;
			}
			else if ( mSolution.get(i) == mCurrentShip && fourth < 0){
				fourth = i;
				break;
			}
		}
		//Четырехпалубный корабль находится по вертикале
		if (Math.abs(first - second) >= ROW_COUNT){
			//Поиск вертикального положения четырехпалубного корабля
			for ( int i = rowTemp - 3 < 0 ? 0 : rowTemp - 3; i + 3 < ROW_COUNT && !( checkCell(cellStart) 
			&& checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); i++ ){
				// Each pass puts the ship in the tapped column from row i, starting three rows
				// above the tap and ending at rows 6–9; the loop condition checks the previous
				// pass, so it stops at the first fit.
				cellStart = i * ROW_COUNT + columnTemp;
				cellTwo = ( i + 1 ) * ROW_COUNT + columnTemp;
				cellThree = ( i + 2 ) * ROW_COUNT + columnTemp;
				cellEnd = ( i + 3 ) * ROW_COUNT + columnTemp;
			}

		}
		//Четырехпалубный корабль находится по горизонатли
		else{
			//Поиск горизонатльного положения четырехпалубного корабля
			for ( int k = columnTemp - 3 < 0 ? 0 : columnTemp - 3; k + 3 < ROW_COUNT && !( checkCell(cellStart) 
			&& checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd) ); k++ ){
				// Horizontal runs stay on the tapped row, starting up to three columns left of the
				// tap and at most at column 6.
				cellStart = rowBase + k;
				cellTwo = cellStart + 1;
				cellThree = cellStart + 2;
				cellEnd = cellStart + 3;
			}
		}

		
		// Old cells are cleared before the new ones are written, so overlapping cells keep the
		// ship.
		if ( checkCell(cellStart) && checkCell(cellTwo) && checkCell(cellThree) && checkCell(cellEnd)){
			mSolution.set(first  , EMPTY);
			mSolution.set(second  , EMPTY);
			mSolution.set(third  , EMPTY);
			mSolution.set(fourth  , EMPTY);
			mSolution.set(cellStart  , mCurrentShip);
			mSolution.set(cellTwo    , mCurrentShip);
			mSolution.set(cellThree  , mCurrentShip);
			mSolution.set(cellEnd    , mCurrentShip);
		}

			
	}

	//Проверка ячейки: в ней и вокруг нее нет других кораблей
	private boolean checkCell(int pos){
		// Rejects out-of-range positions, the -1 values included; otherwise scans the 3×3 block
		// around the cell, clipped at the edges, and fails on any cell held by a ship other than
		// the selected one, so ships can't touch even diagonally.
		if ( pos >= 0 && pos < mSolution.size()){
			boolean result = true;
			int i = pos / ROW_COUNT;
			int k = pos % ROW_COUNT;
			
			for (int r = i - 1; r <= i + 1 && r < ROW_COUNT && result; r++) {

				// Clamping the loop variable turns row -1 into row 0, so a cell on row 0 checks
				// rows 0 and 1 only; the column clamp handles the left edge the same way.
				r = r < 0 ? 0 : r;
				for ( int columnStart = k - 1; columnStart <= k + 1
					   && columnStart < ROW_COUNT && result; columnStart++ ){
					
					columnStart = columnStart < 0 ? 0 : columnStart;
					int pos2 = columnStart + r * ROW_COUNT;
					
					if ( mSolution.get(pos2) != EMPTY && mSolution.get(pos2) != mCurrentShip ){
						result = false;
					}
				
				}
			}
			return result;
		}
		return false;
	}

	//Расстановка кораблей на поле автоматически
	public void makeAuto(){
		// Replaces the grid with a randomly chosen prepared layout without redrawing or changing
		// the selected ship; the view updates only on a later showShips call.
		if (mModelList.size() <= 0){
			return;
		}

		int rand = random.nextInt(mModelList.size());

		mSolution = splitStrArray(mModelList.get(rand).getSolution());
	}
	
	//Обновление отображения всех ячеек поля
	public void showShips(){
		
		// The grid is null after splitStrArray returned null for an empty layout string.
		if ( mSolution == null){
			return;
		}

		// Sends one updateCell for every one of the 100 cells, marking the selected ship's cells
		// as CURRENT_SHIP so the view can highlight it.
		for ( int i = 0; i < mSolution.size(); i++){
			if ( mSolution.get(i) != EMPTY){

				if (mSolution.get(i) == mCurrentShip){
					updateCell(i / ROW_COUNT , i % ROW_COUNT , CURRENT_SHIP);
				}
				else {
					updateCell(i / ROW_COUNT , i % ROW_COUNT , SHIP);
				}
			}
			else if ( mSolution.get(i) == EMPTY){
				updateCell(i / ROW_COUNT , i % ROW_COUNT , EMPTY);
			}
		}
	}
	
	public void updateCell(int i, int k, int type) {
		// Updates made before setModelListener are dropped.
		if (mModelListener != null){
			mModelListener.updateCell(i, k, type);
		}

	}

	// ************* Вспомогательные функции **************
	private ArrayList<Integer> splitStrArray(String string){
		// An empty string yields null.
		ArrayList<Integer> solution = null;
		if (!string.equals("") && !string.isEmpty()){

			// Characters in the pattern's class, which include the digits and 'a' (hex for ship
			// 10), are kept; every other character becomes a space.
			Pattern chPattern = Pattern.compile("[^0-9-a]");
			Matcher chMatcher = chPattern.matcher(string);
			String outputWithSpases = chMatcher.replaceAll(" ");
			// Example: "{0, 1, a}" becomes " 0  1  a ", then " 0 1 a "; dropping the first space
			// gives "0 1 a ", commas give "0,1,a,", and split drops the trailing empty item,
			// giving 0, 1 and 10. Dropping the first space lines up only when the text opens with
			// a separator.
			String outputWithSpaces = outputWithSpases.replaceAll("   ", " ");
			String outputWithSpacer = outputWithSpaces.replaceAll("  ", " ");
			String outputCleared = outputWithSpacer.replaceFirst(" ", "");
			outputCleared = outputCleared.replaceAll(" ", ",");
			String[] strArray = outputCleared.split(",");
			if ( strArray.length <= 0){
				return null;
			}

			solution = new ArrayList<>();

			for (int i = 0; i < strArray.length; i++) {
				// Radix 16 maps "a" back to ship 10.
				solution.add(Integer.parseInt(strArray[i], 16));
			}

		}

		return solution;
	}

	private String arrToStr(ArrayList<Integer> arrayList){
		// Joins values as lowercase hex separated by ", ", so [0, 1, 10] gives "0, 1, a"; load
		// parses the same format back.
		String str = new String();
		for (int i = 0; i < arrayList.size(); i++){
			if (str.length() > 0)
				str += ", ";
			str += Integer.toString(arrayList.get(i), 16);
		}
		return str;
	}

	private String strToBinStr(String string){
		// Every character except '0', space and comma becomes '1', so "0, 4, a" gives "0, 1, 1":
		// water stays 0 and any ship cell becomes 1 while the separators are kept.
		String str = new String();
		for (int i = 0; i < string.length(); i++){
			char ch = string.charAt(i);
			str += (ch == '0' || ch == ' ' || ch == ',') ? ch : "1";
		}
		return str;
	}

	/**
	 * Restores the constructor's default layout and selects ship 1; unlike the constructor it also
	 * redraws through the listener.
	 */
	public void init() {
		for (int i = 0; i < mSolution.size(); i++) {
			mSolution.set(i, EMPTY);
		}

		mSolution.set(0, SHIP1);
		mSolution.set(1, SHIP1);
		mSolution.set(2, SHIP1);
		mSolution.set(3, SHIP1);

		mSolution.set(20, SHIP2);
		mSolution.set(30, SHIP2);
		mSolution.set(40, SHIP2);

		mSolution.set(60, SHIP3);
		mSolution.set(70, SHIP3);
		mSolution.set(80, SHIP3);

		mSolution.set(9, SHIP4);
		mSolution.set(19, SHIP4);

		mSolution.set(39, SHIP5);
		mSolution.set(49, SHIP5);

		mSolution.set(69, SHIP6);
		mSolution.set(79, SHIP6);

		mSolution.set(92, SHIP7);
		mSolution.set(94, SHIP8);
		mSolution.set(96, SHIP9);
		mSolution.set(98, SHIP10);

		mCurrentShip = SHIP1;
		
		showShips();

	}

	public void load(String teamName) {

		// Reads the text written by save, hex values separated by ", ", and rebuilds the grid; the
		// selected ship stays as it was.
		String designModel = Settings.getDesignModel(teamName);
		String[] strArray = TextUtils.split(designModel, ", ");

		// The list is cleared and refilled in place, so its size becomes the number of stored
		// values.
		mSolution.clear();

		for (String str : strArray){
			mSolution.add(Integer.valueOf(str, 16));
		}

		showShips();
	}

	public void save(String teamName) {
		// Stores the layout twice: as ship ids for load, and through strToBinStr as a 0/1
		// occupancy string passed with a 100-cell all-water string and 0.
		Settings.saveDesignModel(teamName, arrToStr(mSolution));

		ArrayList<Integer> arrayListBoard = new ArrayList<>();
		for (int i = 0; i < ROW_COUNT * COLUMN_COUNT; i++)
			arrayListBoard.add(EMPTY);

		Settings.saveBoardModel(teamName, strToBinStr(arrToStr(
				mSolution)), arrToStr(arrayListBoard), 0);
	}
	
}
