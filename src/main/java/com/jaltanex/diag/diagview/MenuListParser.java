/*
 * Reads a menu definition from XML with a pull parser and looks for the element whose tag equals
 * menuName. If that element has non-empty FILE and XTABLE attributes, a CarModeInfo is returned;
 * otherwise each ITEM that follows becomes a MenuBean, grouped by the most recent TITLE text. The
 * result is therefore a List, a CarModeInfo or null, and callers must check which one they got.
 */
package com.jaltanex.diag.diagview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MenuListParser {
    /**
     * This returns null when the file cannot be opened; otherwise the stream is closed in the
     * finally block whatever the parse returns.
     */
    public static Object getMenuList(File file, String menuName) {
        try {
            System.out.println("getMenuList:" + file + "  " + menuName);
            FileInputStream in = new FileInputStream(file);
            try {
                return parseMenuList(in, menuName);
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object parseMenuList(InputStream inStream, String menuName) {
        List menuList = new ArrayList();
        XmlPullParserFactory factory;
        try {
            factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new InputStreamReader(inStream));
            MenuBean menu = null;
            String gName = null;
            int event = parser.getEventType();
            // The flag becomes true at the first start tag named menuName and stays true, so only
            // ITEM elements after that tag are collected.
            boolean reachMenu = false;
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName().trim();
                        if (tagName.equals(menuName)) {
                            // When the menu tag has attributes but lacks FILE or XTABLE (for
                            // example, only ID), parsing falls through to collecting items.
                            if (parser.getAttributeCount() > 0) {
                                CarModeInfo carModeInfo = new CarModeInfo(parser);
                                if (carModeInfo.isValid()) {
                                    return carModeInfo;
                                }
                            }
                            reachMenu = true;
                        } else if (tagName.equals("ITEM")) {
                            if (reachMenu) {
                                menu = new MenuBean();
                                // The XTABLE attribute is read before nextText() because nextText
                                // moves the parser off the start tag. The group is null if no
                                // TITLE has been seen yet.
                                menu.setGroup(gName)
                                        .setChild(parser.getAttributeValue(null, "XTABLE"))
                                        .setValue(parser.nextText());
                                menuList.add(menu);
                            }
                        } else if (tagName.equals("TITLE")) {
                            // The parser steps once to the title's text, and gName keeps that
                            // trimmed text for every later ITEM until the next TITLE.
                            event = parser.next();
                            gName = parser.getText().trim();
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // The closing menu tag ends the parse at once, so ITEMs after it are never
                        // read, even when the list is empty.
                        if (parser.getName().trim().equals(menuName)) {
                            return menuList;
                        }
                        break;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // This point is reached only when the document ends without a closing menu tag. For
        // example, if menuName never appears, the list stays empty and the result is null.
        return menuList.isEmpty() ? null : menuList;
    }

    /**
     * This holds the ID, FILE and XTABLE attributes of a menu tag that points to another file
     * instead of listing items inline.
     */
    public static class CarModeInfo {
        public String carModeID;
        public String carModeFile;
        public String carModeXTABLE;

        public CarModeInfo(XmlPullParser parser) {
            carModeID = parser.getAttributeValue(null, "ID");
            carModeFile = parser.getAttributeValue(null, "FILE");
            carModeXTABLE = parser.getAttributeValue(null, "XTABLE");
        }

        private boolean isBlank(String text) {
            return text == null || text.isEmpty();
        }

        /**
         * FILE and XTABLE must both be non-null and non-empty; ID is not checked.
         */
        public boolean isValid() {
            return !isBlank(carModeFile) && !isBlank(carModeXTABLE);
        }

        @Override
        public String toString() {
            return "XMLNote{" +
                    "carModeID='" + carModeID + '\'' +
                    ", carModeFile='" + carModeFile + '\'' +
                    ", carModeXTABLE='" + carModeXTABLE + '\'' +
                    '}';
        }
    }

}
