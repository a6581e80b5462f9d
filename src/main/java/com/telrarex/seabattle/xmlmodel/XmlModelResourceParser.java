package com.telrarex.seabattle.xmlmodel;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class XmlModelResourceParser {
    private ArrayList<XmlModel> mModelList = new ArrayList<XmlModel>();

    public ArrayList<XmlModel> getModelList() {
        return mModelList;
    }

    /**
     * Appends each complete task to mModelList, so repeated calls accumulate; returns false if any
     * exception stops parsing, keeping tasks added before it.
     */
    public boolean parse(XmlPullParser parser) {
        boolean status = true;
        XmlModel xmlModel = null;

        // Variable that's used to keep track of which tag the parser
        // is currently in.
        String currentTag = null;

        // Variable that keeps track of the current "event" while
        // we're parsing the XML
        int eventType;

        String lastText = "";

        try {
            eventType = parser.getEventType();
            // Step through each tag until we're at the end of the XML
            while (eventType != XmlPullParser.END_DOCUMENT) {

                // Grab the name of the current tag
                String name = parser.getName();

                switch (eventType) {
                    case XmlPullParser.START_TAG: {
                        if ("task".equalsIgnoreCase(name)) {
                            xmlModel = new XmlModel();
                            currentTag = name;
                        }
                        break;
                    }

                    case XmlPullParser.TEXT:
                        // Only the latest text is kept, so an id or solution gets whatever text
                        // came just before its end tag.
                        lastText = parser.getText();
                        break;

                    case XmlPullParser.END_TAG: {
                        // Id and solution tags outside a task are skipped.
                        if (currentTag != null) {

                            if ("task".equalsIgnoreCase(name)) {
                                mModelList.add(xmlModel);
                                currentTag = null;
                            } else if ("id".equalsIgnoreCase(name)) {
                                // Non-numeric id text throws here, ending the parse with false.
                                xmlModel.setId(Integer.parseInt(lastText));
                            } else if ("solution".equalsIgnoreCase(name)) {
                                xmlModel.setSolution(lastText);
                            }
                        }
                        break;
                    }
                }
                // Jump to the next part of the XML
                eventType = parser.next();

            } // while

        } catch (Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }
}
