/*
 * Keeps one shared registry of letter-substitution styles and turns typed ASCII letters into the
 * strings the chosen style assigns to them. Each style holds a lower-case array and an upper-case
 * array laid out in QWERTY key order, and keyOrder turns a letter's alphabet index into a slot in
 * those arrays. getInstance builds the single instance once and fills fontMap from the built-in
 * presetFonts table and the persisted added-style list. The convert methods then find a style in
 * fontMap by name and read the active style name from ZalleRio. Added styles are cached in
 * addedFonts and written back through StorageUtil on every change, and the selected style is
 * cached in currentFont.
 */
package lanberen;

import android.content.Context;
import android.view.inputmethod.EditorInfo;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.zallerio.model.ZalleRioResouce;
import com.bralerix.modularization.ZalleRio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

import app.core.EmojiUtils;
import app.core.StorageUtil;
import inputtype.InputTypeUtils;
import ime.keyboard.KeyboardState;

/**
 * Lazily created singleton: the private constructor does no work, and getInstance runs init on the
 * one instance it creates, so every public method expects that loading has already happened. All
 * style lookups go through the raw fontMap, so every read is cast back to ZalleRioResouce.
 */
public class ZalleRioManager
{

  /**
   * Holds the single instance. getInstance assigns it before calling init, so init's own calls to
   * getInstance return this object instead of starting a second construction.
   */
  private static ZalleRioManager instance;
  /**
   * Cached copy of the list stored under the key "added_coolfonts". It stays null until
   * getAddedFonts first reads storage. Because addAddedFont inserts at index 0, the newest style
   * is at the front. addAddedFont and removeAddedFont change this live list in place and then save
   * all of it.
   */
  private List addedFonts;
  /**
   * Cache behind getCurrentFont. While it is null, each call to getCurrentFont looks the active
   * style name up again. Once a lookup succeeds, or setCurrentFont stores a value, that object is
   * returned until setCurrentFont replaces it. applyFontWithFlags does not change it.
   */
  private ZalleRioResouce currentFont;
  /**
   * Name-to-style table used by every conversion and lookup. Keys come from four places: the
   * mPreview field in loadFonts, getID() in init, the literal "default" for styles whose preview
   * is "Default", and preview names added through putFont. Values are ZalleRioResouce objects
   * stored in a raw HashMap, so readers cast them. Later puts with the same key replace earlier
   * ones.
   */
  private final HashMap fontMap = new HashMap();
  // Maps a letter's alphabet index to its position in the QWERTY-ordered case arrays
  private int[] keyOrder = {
    10, 23, 21, 12, 2, 13, 14, 15, 7, 16, 
    17, 18, 25, 24, 8, 9, 0, 3, 11, 4, 
    6, 22, 1, 20, 5, 19
  };
  /**
   * Built-in free styles, eight entries, each marked setRes(true) and setVip(false). Entry 0 is
   * the plain-letter style: its arrays list q through m in keyboard-row order, which is the layout
   * keyOrder indexes into, so keyOrder[0] = 10 picks "a" and keyOrder[25] = 19 picks "z".
   * getCurrentFont falls back to this entry 0, and init and loadFonts register every entry of this
   * table in fontMap.
   */
  private ZalleRioResouce presetFonts[] = {new ZalleRioResouce("default", "Default", true, true).setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g",
            "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"})
            .setUpperCaseArray(new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "A", "S", "D", "F", "G",
            "H", "J", "K", "L", "Z", "X", "C", "V", "B", "N", "M"}),
            new ZalleRioResouce("\u2e0aC\u2e09\u2e0aO\u2e09\u2e0aO\u2e09\u2e0aL\u2e09 \u2e0aF\u2e09\u2e0aO\u2e09\u2e0aN\u2e09\u2e0aT\u2e09",
            "\u2e0ah\u2e09\u2e0ae\u2e09\u2e0al\u2e09\u2e0al\u2e09\u2e0ao\u2e09", true, true).setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"\u2e0aq\u2e09", "\u2e0aw\u2e09", "\u2e0ae\u2e09", "\u2e0ar\u2e09",
            "\u2e0at\u2e09", "\u2e0ay\u2e09", "\u2e0au\u2e09", "\u2e0ai\u2e09", "\u2e0ao\u2e09", "\u2e0ap\u2e09",
            "\u2e0aa\u2e09", "\u2e0as\u2e09", "\u2e0ad\u2e09", "\u2e0af\u2e09", "\u2e0ag\u2e09", "\u2e0ah\u2e09",
            "\u2e0aj\u2e09", "\u2e0ak\u2e09", "\u2e0al\u2e09", "\u2e0az\u2e09", "\u2e0ax\u2e09", "\u2e0ac\u2e09",
            "\u2e0av\u2e09", "\u2e0ab\u2e09", "\u2e0an\u2e09", "\u2e0am\u2e09"})
            .setUpperCaseArray(new String[]{"\u2e0aQ\u2e09", "\u2e0aW\u2e09", "\u2e0aE\u2e09", "\u2e0aR\u2e09",
            "\u2e0aT\u2e09", "\u2e0aY\u2e09", "\u2e0aU\u2e09", "\u2e0aI\u2e09", "\u2e0aO\u2e09", "\u2e0aP\u2e09",
            "\u2e0aA\u2e09", "\u2e0aS\u2e09", "\u2e0aD\u2e09", "\u2e0aF\u2e09", "\u2e0aG\u2e09", "\u2e0aH\u2e09",
            "\u2e0aJ\u2e09", "\u2e0aK\u2e09", "\u2e0aL\u2e09", "\u2e0aZ\u2e09", "\u2e0aX\u2e09", "\u2e0aC\u2e09",
            "\u2e0aV\u2e09", "\u2e0aB\u2e09", "\u2e0aN\u2e09", "\u2e0aM\u2e09"}),
            new ZalleRioResouce("\u1645OO\u1490 \u15b4O\u1641\u01ae", "\u157c\u1653\u1490\u1490O", true, true)
            .setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"\u154b", "\u164e", "\u1653", "\u1587", "\u01ae", "\u01b3", "\u1640",
            "\ua646", "O", "\u1548", "\u15e3", "\u1511", "\u1643", "\u15b4", "\u161c", "\u157c", "\u148d", "\u041a",
            "\u1490", "\u2c7f", "X", "\u1645", "\u160e", "\u1656", "\u1641", "\u164f"})
            .setUpperCaseArray(new String[]{"\u154b", "\u164e", "\u1653", "\u1587", "\u01ae", "\u01b3", "\u1640",
            "\ua646", "O", "\u1548", "\u15e3", "\u1511", "\u1643", "\u15b4", "\u161c", "\u157c", "\u148d", "\u041a",
            "\u1490", "\u2c7f", "X", "\u1645", "\u160e", "\u1656", "\u1641", "\u164f"}),
            new ZalleRioResouce("\u24d2\u24de\u24de\u24db \u24d5\u24de\u24dd\u24e3", "\u24d7\u24d4\u24db\u24db\u24de",
            true, true).setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"\u24e0", "\u24e6", "\u24d4", "\u24e1", "\u24e3", "\u24e8", "\u24e4",
            "\u24d8", "\u24de", "\u24df", "\u24d0", "\u24e2", "\u24d3", "\u24d5", "\u24d6", "\u24d7", "\u24d9",
            "\u24da", "\u24db", "\u24e9", "\u24e7", "\u24d2", "\u24e5", "\u24d1", "\u24dd", "\u24dc"})
            .setUpperCaseArray(new String[]{"\u24e0", "\u24e6", "\u24d4", "\u24e1", "\u24e3", "\u24e8", "\u24e4",
            "\u24d8", "\u24de", "\u24df", "\u24d0", "\u24e2", "\u24d3", "\u24d5", "\u24d6", "\u24d7", "\u24d9",
            "\u24da", "\u24db", "\u24e9", "\u24e7", "\u24d2", "\u24e5", "\u24d1", "\u24dd", "\u24dc"}),
            new ZalleRioResouce("\u0255OO\u0286 \u0191ON\u03ee", "\u0570\u03b5\u0286\u0286\u03c3", true, true)
            .setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"\u0566", "\u03d6", "\u03b5", "\u027e", "\u03ef", "\u03c8", "\u0574",
            "\u03af", "\u03c3", "\u0569", "\u03b1", "\u03c2", "\u03b4", "\u0192", "\u0261", "\u0570", "\u0575",
            "\u0199", "\u0286", "\u0570", "x", "\u0255", "\u0475", "\u0253", "\u03b7", "\u028d"})
            .setUpperCaseArray(new String[]{"\u0536", "W", "\u0395", "\u027e", "\u03ee", "\u03a8", "\u0544", "\u038a",
            "O", "\u0539", "\u0391", "\u03a3", "\u0394", "\u0191", "G", "\u0540", "\u0545", "\u0198", "\u0286",
            "\u0540", "X", "\u0255", "\u0474", "\u0181", "N", "\u028d"}),
            new ZalleRioResouce("C\u0366O\u0366O\u0366L\u0366 F\u0366O\u0366N\u0366T\u0366",
            "h\u0366e\u0366l\u0366l\u0366o\u0366", true, true).setRes(true).setVip(false)
            .setUpperCaseArray(new String[]{"Q\u0366", "W\u0366", "E\u0366", "R\u0366", "T\u0366", "Y\u0366", "U\u0366",
            "I\u0366", "O\u0366", "P\u0366", "A\u0366", "S\u0366", "D\u0366", "F\u0366", "G\u0366", "H\u0366",
            "J\u0366", "K\u0366", "L\u0366", "Z\u0366", "X\u0366", "C\u0366", "V\u0366", "B\u0366", "N\u0366",
            "M\u0366"})
            .setLowCaseArray(new String[]{"q\u0366", "w\u0366", "e\u0366", "r\u0366", "t\u0366", "y\u0366", "u\u0366",
            "i\u0366", "o\u0366", "p\u0366", "a\u0366", "s\u0366", "d\u0366", "f\u0366", "g\u0366", "h\u0366",
            "j\u0366", "k\u0366", "l\u0366", "z\u0366", "x\u0366", "c\u0366", "v\u0366", "b\u0366", "n\u0366",
            "m\u0366"}),
            new ZalleRioResouce("\u0187\u01a0\u01a0\u0196 \u0284\u01a0\u014aT", "\u0267\u025b\u0269\u0269\u01a1", true,
            true).setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"\u0566", "\u1ff3", "\u025b", "\u0f5e", "\u026c", "\u10e7", "\u0173",
            "\u0131", "\u01a1", "\u2118", "\u0105", "\u0282", "\u0256", "\u0284", "\u0260", "\u0267", "\u029d",
            "\u0199", "\u0269", "\u0291", "\u04b3", "\u0188", "\u06f7", "\u10ea", "\u014b", "\u0271"})
            .setUpperCaseArray(new String[]{"\u0536", "\u1ffc", "\u0190", "\u0f5e", "T", "\u10e7", "\u0172", "I",
            "\u01a0", "\u2118", "\u0104", "\u0282", "\u0189", "\u0284", "\u0193", "\u0267", "\u029d", "\u0198",
            "\u0196", "\u0291", "\u04b2", "\u0187", "\u06f7", "\u10ea", "\u014a", "\u2c6e"}),
            new ZalleRioResouce("\u20b5\u00d8\u00d8\u2c60 \u20a3\u00d8\u20a6\u20ae", "\u2c67\u0246\u2c60\u2c60\u00d8",
            true, true).setRes(true).setVip(false)
            .setLowCaseArray(new String[]{"Q", "\u20a9", "\u0246", "\u2c64", "\u20ae", "\u024e", "\u0244", "\u0142",
            "\u00d8", "\u20b1", "\u20b3", "\u20b4", "\u0110", "\u20a3", "\u20b2", "\u2c67", "J", "\u20ad", "\u2c60",
            "\u2c6b", "\u04fe", "\u20b5", "V", "\u0e3f", "\u20a6", "\u20a5"})
            .setUpperCaseArray(new String[]{"Q", "\u20a9", "\u0246", "\u2c64", "\u20ae", "\u024e", "\u0244", "\u0142",
            "\u00d8", "\u20b1", "\u20b3", "\u20b4", "\u0110", "\u20a3", "\u20b2", "\u2c67", "J", "\u20ad", "\u2c60",
            "\u2c6b", "\u04fe", "\u20b5", "V", "\u0e3f", "\u20a6", "\u20a5"})};

  /**
   * Built-in styles marked setVip(true), with no setRes call. Within this class, loadFonts and
   * init do not put these into fontMap. They reach the map only through putFont, setCurrentFont,
   * or the persisted added-style list read by loadFonts. Otherwise they are exposed through
   * getPresetVipFonts and getPresetVipFontsWithoutDefault. Each entry is built with the same
   * chained setters as presetFonts, and the conversion code indexes into the arrays set here.
   */
  private ZalleRioResouce presetVipFonts[] = {new ZalleRioResouce("C\u22c6o\u22c6o\u22c6l\u22c6 F\u22c6o\u22c6n\u22c6t\u22c6",
            "h\u22c6e\u22c6l\u22c6l\u22c6o\u22c6", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u22c6", "w\u22c6", "e\u22c6", "r\u22c6", "t\u22c6", "y\u22c6", "u\u22c6",
            "i\u22c6", "o\u22c6", "p\u22c6", "a\u22c6", "s\u22c6", "d\u22c6", "f\u22c6", "g\u22c6", "h\u22c6",
            "j\u22c6", "k\u22c6", "l\u22c6", "z\u22c6", "x\u22c6", "c\u22c6", "v\u22c6", "b\u22c6", "n\u22c6",
            "m\u22c6"})
            .setUpperCaseArray(new String[]{"Q\u22c6", "W\u22c6", "E\u22c6", "R\u22c6", "T\u22c6", "Y\u22c6", "U\u22c6",
            "I\u22c6", "O\u22c6", "P\u22c6", "A\u22c6", "S\u22c6", "D\u22c6", "F\u22c6", "G\u22c6", "H\u22c6",
            "J\u22c6", "K\u22c6", "L\u22c6", "Z\u22c6", "X\u22c6", "C\u22c6", "V\u22c6", "B\u22c6", "N\u22c6",
            "M\u22c6"}),
            new ZalleRioResouce("c\u030a\u0308o\u030a\u0308o\u030a\u0308l\u030a\u0308 f\u030a\u0308o\u030a\u0308n\u030a\u0308t\u030a\u0308",
            "h\u030a\u0308e\u030a\u0308l\u030a\u0308l\u030a\u0308o\u030a\u0308", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u030a\u0308", "w\u030a\u0308", "e\u030a\u0308", "r\u030a\u0308",
            "t\u030a\u0308", "y\u030a\u0308", "u\u030a\u0308", "i\u030a\u0308", "o\u030a\u0308", "p\u030a\u0308",
            "a\u030a\u0308", "s\u030a\u0308", "d\u030a\u0308", "f\u030a\u0308", "g\u030a\u0308", "h\u030a\u0308",
            "j\u030a\u0308", "k\u030a\u0308", "l\u030a\u0308", "z\u030a\u0308", "x\u030a\u0308", "c\u030a\u0308",
            "v\u030a\u0308", "b\u030a\u0308", "n\u030a\u0308", "m\u030a\u0308"})
            .setUpperCaseArray(new String[]{"q\u030a\u0308", "w\u030a\u0308", "e\u030a\u0308", "r\u030a\u0308",
            "t\u030a\u0308", "y\u030a\u0308", "u\u030a\u0308", "i\u030a\u0308", "o\u030a\u0308", "p\u030a\u0308",
            "a\u030a\u0308", "s\u030a\u0308", "d\u030a\u0308", "f\u030a\u0308", "g\u030a\u0308", "h\u030a\u0308",
            "j\u030a\u0308", "k\u030a\u0308", "l\u030a\u0308", "z\u030a\u0308", "x\u030a\u0308", "c\u030a\u0308",
            "v\u030a\u0308", "b\u030a\u0308", "n\u030a\u0308", "m\u030a\u0308"}),
            new ZalleRioResouce("C\u033eo\u033eo\u033el\u033e F\u033eo\u033en\u033et\u033e",
            "h\u033ee\u033el\u033el\u033eo\u033e", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u033e", "w\u033e", "e\u033e", "r\u033e", "t\u033e", "y\u033e", "u\u033e",
            "i\u033e", "o\u033e", "p\u033e", "a\u033e", "s\u033e", "d\u033e", "f\u033e", "g\u033e", "h\u033e",
            "j\u033e", "k\u033e", "l\u033e", "z\u033e", "x\u033e", "c\u033e", "v\u033e", "b\u033e", "n\u033e",
            "m\u033e"})
            .setUpperCaseArray(new String[]{"Q\u033e", "W\u033e", "E\u033e", "R\u033e", "T\u033e", "Y\u033e", "U\u033e",
            "I\u033e", "O\u033e", "P\u033e", "A\u033e", "S\u033e", "D\u033e", "F\u033e", "G\u033e", "H\u033e",
            "J\u033e", "K\u033e", "L\u033e", "Z\u033e", "X\u033e", "C\u033e", "V\u033e", "B\u033e", "N\u033e",
            "M\u033e"}),
            new ZalleRioResouce("C\u0366\u0325o\u0366\u0325o\u0366\u0325l\u0366\u0325 F\u0366\u0325o\u0366\u0325n\u0366\u0325t\u0366\u0325",
            "h\u0366\u0325e\u0366\u0325l\u0366\u0325l\u0366\u0325o\u0366\u0325", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0366\u0325", "w\u0366\u0325", "e\u0366\u0325", "r\u0366\u0325",
            "t\u0366\u0325", "y\u0366\u0325", "u\u0366\u0325", "i\u0366\u0325", "o\u0366\u0325", "p\u0366\u0325",
            "a\u0366\u0325", "s\u0366\u0325", "d\u0366\u0325", "f\u0366\u0325", "g\u0366\u0325", "h\u0366\u0325",
            "j\u0366\u0325", "k\u0366\u0325", "l\u0366\u0325", "z\u0366\u0325", "x\u0366\u0325", "c\u0366\u0325",
            "v\u0366\u0325", "b\u0366\u0325", "n\u0366\u0325", "m\u0366\u0325"})
            .setUpperCaseArray(new String[]{"Q\u0366\u0325", "W\u0366\u0325", "E\u0366\u0325", "R\u0366\u0325",
            "T\u0366\u0325", "Y\u0366\u0325", "U\u0366\u0325", "I\u0366\u0325", "O\u0366\u0325", "P\u0366\u0325",
            "A\u0366\u0325", "S\u0366\u0325", "D\u0366\u0325", "F\u0366\u0325", "G\u0366\u0325", "H\u0366\u0325",
            "J\u0366\u0325", "K\u0366\u0325", "L\u0366\u0325", "Z\u0366\u0325", "X\u0366\u0325", "C\u0366\u0325",
            "V\u0366\u0325", "B\u0366\u0325", "N\u0366\u0325", "M\u0366\u0325"}),
            new ZalleRioResouce("C\u0338o\u0338o\u0338l\u0338 F\u0338o\u0338n\u0338t\u0338",
            "h\u0338e\u0338l\u0338l\u0338o\u0338", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0338", "w\u0338", "e\u0338", "r\u0338", "t\u0338", "y\u0338", "u\u0338",
            "i\u0338", "o\u0338", "p\u0338", "a\u0338", "s\u0338", "d\u0338", "f\u0338", "g\u0338", "h\u0338",
            "j\u0338", "k\u0338", "l\u0338", "z\u0338", "x\u0338", "c\u0338", "v\u0338", "b\u0338", "n\u0338",
            "m\u0338"})
            .setUpperCaseArray(new String[]{"Q\u0338", "W\u0338", "E\u0338", "R\u0338", "T\u0338", "Y\u0338", "U\u0338",
            "I\u0338", "O\u0338", "P\u0338", "A\u0338", "S\u0338", "D\u0338", "F\u0338", "G\u0338", "H\u0338",
            "J\u0338", "K\u0338", "L\u0338", "Z\u0338", "X\u0338", "C\u0338", "V\u0338", "B\u0338", "N\u0338",
            "M\u0338"}),
            new ZalleRioResouce("\u03c2\u10e6\u10e6\u2113 \u0192\u10e6\u0438\u0442", "\u0266\u0454\u2113\u2113\u10e6",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u04a9", "\u03c9", "\u0454", "\u0280", "\u0442", "\u03b3", "\u00b5",
            "\u0268", "\u10e6", "\u03c1", "\u0251", "s", "\u2202", "\u0192", "\u0262", "\u0266", "\u0286", "\u045c",
            "\u2113", "\u1e95", "\u0445", "\u03c2", "\u03bd", "\u0432", "\u0438", "\u028d"})
            .setUpperCaseArray(new String[]{"\u04a9", "\u03c9", "\u0454", "\u0280", "\u0442", "\u03b3", "\u00b5",
            "\u0268", "\u10e6", "\u03c1", "\u0251", "s", "\u2202", "\u0192", "\u0262", "\u0266", "\u0286", "\u045c",
            "\u2113", "\u1e95", "\u0445", "\u03c2", "\u03bd", "\u0432", "\u0438", "\u028d"}),
            new ZalleRioResouce("C\u20dcO\u20dcO\u20dcL\u20dc F\u20dcO\u20dcN\u20dcT\u20dc",
            "H\u20dcE\u20dcL\u20dcL\u20dcO\u20dc", true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q\u20dc", "W\u20dc", "E\u20dc", "R\u20dc", "T\u20dc", "Y\u20dc", "U\u20dc",
            "I\u20dc", "O\u20dc", "P\u20dc", "A\u20dc", "S\u20dc", "D\u20dc", "F\u20dc", "G\u20dc", "H\u20dc",
            "J\u20dc", "K\u20dc", "L\u20dc", "Z\u20dc", "X\u20dc", "C\u20dc", "V\u20dc", "B\u20dc", "N\u20dc",
            "M\u20dc"})
            .setUpperCaseArray(new String[]{"Q\u20dc", "W\u20dc", "E\u20dc", "R\u20dc", "T\u20dc", "Y\u20dc", "U\u20dc",
            "I\u20dc", "O\u20dc", "P\u20dc", "A\u20dc", "S\u20dc", "D\u20dc", "F\u20dc", "G\u20dc", "H\u20dc",
            "J\u20dc", "K\u20dc", "L\u20dc", "Z\u20dc", "X\u20dc", "C\u20dc", "V\u20dc", "B\u20dc", "N\u20dc",
            "M\u20dc"}),
            new ZalleRioResouce("C\u034cO\u034cO\u034cL\u034c F\u034cO\u034cN\u034cT\u034c",
            "H\u034cE\u034cL\u034cL\u034cO\u034c", true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q\u034c", "W\u034c", "E\u034c", "R\u034c", "T\u034c", "Y\u034c", "U\u034c",
            "I\u034c", "O\u034c", "P\u034c", "A\u034c", "S\u034c", "D\u034c", "F\u034c", "G\u034c", "H\u034c",
            "J\u034c", "K\u034c", "L\u034c", "Z\u034c", "X\u034c", "C\u034c", "V\u034c", "B\u034c", "N\u034c",
            "M\u034c"})
            .setUpperCaseArray(new String[]{"Q\u034c", "W\u034c", "E\u034c", "R\u034c", "T\u034c", "Y\u034c", "U\u034c",
            "I\u034c", "O\u034c", "P\u034c", "A\u034c", "S\u034c", "D\u034c", "F\u034c", "G\u034c", "H\u034c",
            "J\u034c", "K\u034c", "L\u034c", "Z\u034c", "X\u034c", "C\u034c", "V\u034c", "B\u034c", "N\u034c",
            "M\u034c"}),
            new ZalleRioResouce("C\u0332o\u0332o\u0332l\u0332 F\u0332o\u0332n\u0332t\u0332",
            "h\u0332e\u0332l\u0332l\u0332o\u0332", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0332", "w\u0332", "e\u0332", "r\u0332", "t\u0332", "y\u0332", "u\u0332",
            "i\u0332", "o\u0332", "p\u0332", "a\u0332", "s\u0332", "d\u0332", "f\u0332", "g\u0332", "h\u0332",
            "j\u0332", "k\u0332", "l\u0332", "z\u0332", "x\u0332", "c\u0332", "v\u0332", "b\u0332", "n\u0332",
            "m\u0332"})
            .setUpperCaseArray(new String[]{"Q\u0332", "W\u0332", "E\u0332", "R\u0332", "T\u0332", "Y\u0332", "U\u0332",
            "I\u0332", "O\u0332", "P\u0332", "A\u0332", "S\u0332", "D\u0332", "F\u0332", "G\u0332", "H\u0332",
            "J\u0332", "K\u0332", "L\u0332", "Z\u0332", "X\u0332", "C\u0332", "V\u0332", "B\u0332", "N\u0332",
            "M\u0332"}),
            new ZalleRioResouce("\u0187\u1f44\u1f44\u0142 \u0492\u1f44\u1f97\u04ad", "\u0452\u1f14\u0142\u0142\u1f44",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u1fa7", "\u1f14", "\u0280", "\u04ad", "\u1e8f", "\u1f57", "\u1f37",
            "\u1f44", "\u1fe5", "\u1f84", "\u1e69", "\u1e0b", "\u0493", "\u029b", "\u0452", "\u029d", "\u045c",
            "\u0142", "\u1e93", "\u1e8b", "\u0188", "v", "\u0432", "\u1f97", "\u043c"})
            .setUpperCaseArray(new String[]{"Q", "\u1e82", "\u1f1d", "\u0212", "\u04ac", "\u1f5b", "\u0216", "\u1f3f",
            "\u1f4b", "\u01a4", "\u1f8b", "\u1e68", "\u0189", "\u0492", "\u0193", "\u1f2c", "\u0408", "\u1e30",
            "\u013f", "\u1e94", "\u1e8a", "\u0187", "V", "\u03d0", "\u019d", "\u1e42"}),
            new ZalleRioResouce("C\u0333o\u0333o\u0333l\u0333 F\u0333o\u0333n\u0333t\u0333",
            "h\u0333e\u0333l\u0333l\u0333o\u0333", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0333", "w\u0333", "e\u0333", "r\u0333", "t\u0333", "y\u0333", "u\u0333",
            "i\u0333", "o\u0333", "p\u0333", "a\u0333", "s\u0333", "d\u0333", "f\u0333", "g\u0333", "h\u0333",
            "j\u0333", "k\u0333", "l\u0333", "z\u0333", "x\u0333", "c\u0333", "v\u0333", "b\u0333", "n\u0333",
            "m\u0333"})
            .setUpperCaseArray(new String[]{"Q\u0333", "W\u0333", "E\u0333", "R\u0333", "T\u0333", "Y\u0333", "U\u0333",
            "I\u0333", "O\u0333", "P\u0333", "A\u0333", "S\u0333", "D\u0333", "F\u0333", "G\u0333", "H\u0333",
            "J\u0333", "K\u0333", "L\u0333", "Z\u0333", "X\u0333", "C\u0333", "V\u0333", "B\u0333", "N\u0333",
            "M\u0333"}),
            new ZalleRioResouce("C\u0305o\u0305o\u0305l\u0305 F\u0305o\u0305n\u0305t\u0305",
            "h\u0305e\u0305l\u0305l\u0305o\u0305", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0305", "w\u0305", "e\u0305", "r\u0305", "t\u0305", "y\u0305", "u\u0305",
            "i\u0305", "o\u0305", "p\u0305", "a\u0305", "s\u0305", "d\u0305", "f\u0305", "g\u0305", "h\u0305",
            "j\u0305", "k\u0305", "l\u0305", "z\u0305", "x\u0305", "c\u0305", "v\u0305", "b\u0305", "n\u0305",
            "m\u0305"})
            .setUpperCaseArray(new String[]{"Q\u0305", "W\u0305", "E\u0305", "R\u0305", "T\u0305", "Y\u0305", "U\u0305",
            "I\u0305", "O\u0305", "P\u0305", "A\u0305", "S\u0305", "D\u0305", "F\u0305", "G\u0305", "H\u0305",
            "J\u0305", "K\u0305", "L\u0305", "Z\u0305", "X\u0305", "C\u0305", "V\u0305", "B\u0305", "N\u0305",
            "M\u0305"}),
            new ZalleRioResouce("C\u0352o\u0352o\u0352l\u0352 F\u0352o\u0352n\u0352t\u0352",
            "h\u0352e\u0352l\u0352l\u0352o\u0352", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0352", "w\u0352", "e\u0352", "r\u0352", "t\u0352", "y\u0352", "u\u0352",
            "i\u0352", "o\u0352", "p\u0352", "a\u0352", "s\u0352", "d\u0352", "f\u0352", "g\u0352", "h\u0352",
            "j\u0352", "k\u0352", "l\u0352", "z\u0352", "x\u0352", "c\u0352", "v\u0352", "b\u0352", "n\u0352",
            "m\u0352"})
            .setUpperCaseArray(new String[]{"Q\u0352", "W\u0352", "E\u0352", "R\u0352", "T\u0352", "Y\u0352", "U\u0352",
            "I\u0352", "O\u0352", "P\u0352", "A\u0352", "S\u0352", "D\u0352", "F\u0352", "G\u0352", "H\u0352",
            "J\u0352", "K\u0352", "L\u0352", "Z\u0352", "X\u0352", "C\u0352", "V\u0352", "B\u0352", "N\u0352",
            "M\u0352"}),
            new ZalleRioResouce("C\u034eo\u034eo\u034el\u034e F\u034eo\u034en\u034et\u034e",
            "h\u034ee\u034el\u034el\u034eo\u034e", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u034e", "w\u034e", "e\u034e", "r\u034e", "t\u034e", "y\u034e", "u\u034e",
            "i\u034e", "o\u034e", "p\u034e", "a\u034e", "s\u034e", "d\u034e", "f\u034e", "g\u034e", "h\u034e",
            "j\u034e", "k\u034e", "l\u034e", "z\u034e", "x\u034e", "c\u034e", "v\u034e", "b\u034e", "n\u034e",
            "m\u034e"})
            .setUpperCaseArray(new String[]{"Q\u034e", "W\u034e", "E\u034e", "R\u034e", "T\u034e", "Y\u034e", "U\u034e",
            "I\u034e", "O\u034e", "P\u034e", "A\u034e", "S\u034e", "D\u034e", "F\u034e", "G\u034e", "H\u034e",
            "J\u034e", "K\u034e", "L\u034e", "Z\u034e", "X\u034e", "C\u034e", "V\u034e", "B\u034e", "N\u034e",
            "M\u034e"}),
            new ZalleRioResouce("c\u0308\u0324o\u0308\u0324o\u0308\u0324l\u0308\u0324 f\u0308\u0324o\u0308\u0324n\u0308\u0324t\u0308\u0324",
            "h\u0308\u0324e\u0308\u0324l\u0308\u0324l\u0308\u0324o\u0308\u0324", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0308\u0324", "w\u0308\u0324", "e\u0308\u0324", "r\u0308\u0324",
            "t\u0308\u0324", "y\u0308\u0324", "u\u0308\u0324", "i\u0308\u0324", "o\u0308\u0324", "p\u0308\u0324",
            "a\u0308\u0324", "s\u0308\u0324", "d\u0308\u0324", "f\u0308\u0324", "g\u0308\u0324", "h\u0308\u0324",
            "j\u0308\u0324", "k\u0308\u0324", "l\u0308\u0324", "z\u0308\u0324", "x\u0308\u0324", "c\u0308\u0324",
            "v\u0308\u0324", "b\u0308\u0324", "n\u0308\u0324", "m\u0308\u0324"})
            .setUpperCaseArray(new String[]{"q\u0308\u0324", "w\u0308\u0324", "e\u0308\u0324", "r\u0308\u0324",
            "t\u0308\u0324", "y\u0308\u0324", "u\u0308\u0324", "i\u0308\u0324", "o\u0308\u0324", "p\u0308\u0324",
            "a\u0308\u0324", "s\u0308\u0324", "d\u0308\u0324", "f\u0308\u0324", "g\u0308\u0324", "h\u0308\u0324",
            "j\u0308\u0324", "k\u0308\u0324", "l\u0308\u0324", "z\u0308\u0324", "x\u0308\u0324", "c\u0308\u0324",
            "v\u0308\u0324", "b\u0308\u0324", "n\u0308\u0324", "m\u0308\u0324"}),
            new ZalleRioResouce("c\u030c\u0308o\u030c\u0308o\u030c\u0308l\u030c\u0308 f\u030c\u0308o\u030c\u0308n\u030c\u0308t\u030c\u0308",
            "h\u030c\u0308e\u030c\u0308l\u030c\u0308l\u030c\u0308o\u030c\u0308", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u030c\u0308", "w\u030c\u0308", "e\u030c\u0308", "r\u030c\u0308",
            "t\u030c\u0308", "y\u030c\u0308", "u\u030c\u0308", "i\u030c\u0308", "o\u030c\u0308", "p\u030c\u0308",
            "a\u030c\u0308", "s\u030c\u0308", "d\u030c\u0308", "f\u030c\u0308", "g\u030c\u0308", "h\u030c\u0308",
            "j\u030c\u0308", "k\u030c\u0308", "l\u030c\u0308", "z\u030c\u0308", "x\u030c\u0308", "c\u030c\u0308",
            "v\u030c\u0308", "b\u030c\u0308", "n\u030c\u0308", "m\u030c\u0308"})
            .setUpperCaseArray(new String[]{"q\u030c\u0308", "w\u030c\u0308", "e\u030c\u0308", "r\u030c\u0308",
            "t\u030c\u0308", "y\u030c\u0308", "u\u030c\u0308", "i\u030c\u0308", "o\u030c\u0308", "p\u030c\u0308",
            "a\u030c\u0308", "s\u030c\u0308", "d\u030c\u0308", "f\u030c\u0308", "g\u030c\u0308", "h\u030c\u0308",
            "j\u030c\u0308", "k\u030c\u0308", "l\u030c\u0308", "z\u030c\u0308", "x\u030c\u0308", "c\u030c\u0308",
            "v\u030c\u0308", "b\u030c\u0308", "n\u030c\u0308", "m\u030c\u0308"}),
            new ZalleRioResouce("\u20b5\u00f0\u00f0l \u20a3\u00f0\u00f1\u2020", "h\u00eall\u00f0", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u00ea", "r", "\u2020", "\u00a5", "\u00b5", "\u00ef", "\u00f0",
            "\u00fe", "\u00e5", "\u00a7", "\u00d0", "\u00a3", "g", "h", "j", "k", "l", "z", "x", "\u00a2", "v",
            "\u00df", "\u00f1", "m"})
            .setUpperCaseArray(new String[]{"Q", "\u20a9", "\u0246", "\u2c64", "\u20ae", "\u024e", "\u0244", "\u0142",
            "\u00d8", "\u20b1", "\u20b3", "\u20b4", "\u0110", "\u20a3", "\u20b2", "\u2c67", "J", "\u20ad", "\u2c60",
            "\u2c6b", "\u04fe", "\u20b5", "V", "\u0e3f", "\u20a6", "\u20a5"}),
            new ZalleRioResouce("\u1455\u15dd\u15dd\u14aa \u15b4\u15dd\u144e\u4e05", "\u157c\u15f4\u14aa\u14aa\u15dd",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u13a4", "\u15ef", "\u15f4", "\u1587", "\u4e05", "\u01b3", "\u144c", "I",
            "\u15dd", "\u146d", "\u15e9", "S", "\u15ea", "\u15b4", "\u01e4", "\u157c", "\u148e", "\u16d5", "\u14aa",
            "\u4e59", "\u166d", "\u1455", "\u142f", "\u15f7", "\u144e", "\u15f0"})
            .setUpperCaseArray(new String[]{"\u13a4", "\u15ef", "\u15f4", "\u1587", "\u4e05", "\u01b3", "\u144c", "I",
            "\u15dd", "\u146d", "\u15e9", "S", "\u15ea", "\u15b4", "\u01e4", "\u157c", "\u148e", "\u16d5", "\u14aa",
            "\u4e59", "\u166d", "\u1455", "\u142f", "\u15f7", "\u144e", "\u15f0"}),
            new ZalleRioResouce("\u2102\u13be\u13be\u2112 \u2131\u13be\u2115\u13a2", "\u210d\u2130\u2112\u2112\u13be",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u211a", "\u13c7", "\u2130", "\u211b", "\u13a2", "\u13bd", "U", "\u2110",
            "\u13be", "\u2119", "\u13af", "\u0405", "\u2145", "\u2131", "\u13b6", "\u210d", "\u13ab", "\u13e6",
            "\u2112", "\u2124", "X", "\u2102", "\u13c9", "\u212c", "\u2115", "\u2133"})
            .setUpperCaseArray(new String[]{"\u211a", "\u13c7", "\u2130", "\u211b", "\u13a2", "\u13bd", "U", "\u2110",
            "\u13be", "\u2119", "\u13af", "\u0405", "\ua4e8", "\u2131", "\u13b6", "\u210d", "\u13ab", "\u13e6",
            "\u2112", "\u2124", "X", "\u2102", "\u13c9", "\u212c", "\u2115", "\u2133"}),
            new ZalleRioResouce("\uff23\uff4f\uff4f\uff4c \uff26\uff4f\uff4e\uff54", "\uff48\uff45\uff4c\uff4c\uff4f",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\uff51", "\uff57", "\uff45", "\uff52", "\uff54", "\uff59", "\uff55",
            "\uff49", "\uff4f", "\uff50", "\uff41", "\uff53", "\uff44", "\uff46", "\uff47", "\uff48", "\uff4a",
            "\uff4b", "\uff4c", "\uff5a", "\uff58", "\uff43", "\uff56", "\uff42", "\uff4e", "\uff4d"})
            .setUpperCaseArray(new String[]{"\uff31", "\uff37", "\uff25", "\uff32", "\uff34", "\uff39", "\uff35",
            "\uff29", "\uff2f", "\uff30", "\uff21", "\uff33", "\uff24", "\uff26", "\uff27", "\uff28", "\uff2a",
            "\uff2b", "\uff2c", "\uff3a", "\uff38", "\uff23", "\uff36", "\uff22", "\uff2e", "\uff2d"}),
            new ZalleRioResouce("c\u0306\u030eo\u0306\u030eo\u0306\u030el\u0306\u030e f\u0306\u030eo\u0306\u030en\u0306\u030et\u0306\u030e",
            "h\u0306\u030ee\u0306\u030el\u0306\u030el\u0306\u030eo\u0306\u030e", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0306\u030e", "w\u0306\u030e", "e\u0306\u030e", "r\u0306\u030e",
            "t\u0306\u030e", "y\u0306\u030e", "u\u0306\u030e", "i\u0306\u030e", "o\u0306\u030e", "p\u0306\u030e",
            "a\u0306\u030e", "s\u0306\u030e", "d\u0306\u030e", "f\u0306\u030e", "g\u0306\u030e", "h\u0306\u030e",
            "j\u0306\u030e", "k\u0306\u030e", "l\u0306\u030e", "z\u0306\u030e", "x\u0306\u030e", "c\u0306\u030e",
            "v\u0306\u030e", "b\u0306\u030e", "n\u0306\u030e", "m\u0306\u030e"})
            .setUpperCaseArray(new String[]{"q\u0306\u030e", "w\u0306\u030e", "e\u0306\u030e", "r\u0306\u030e",
            "t\u0306\u030e", "y\u0306\u030e", "u\u0306\u030e", "i\u0306\u030e", "o\u0306\u030e", "p\u0306\u030e",
            "a\u0306\u030e", "s\u0306\u030e", "d\u0306\u030e", "f\u0306\u030e", "g\u0306\u030e", "h\u0306\u030e",
            "j\u0306\u030e", "k\u0306\u030e", "l\u0306\u030e", "z\u0306\u030e", "x\u0306\u030e", "c\u0306\u030e",
            "v\u0306\u030e", "b\u0306\u030e", "n\u0306\u030e", "m\u0306\u030e"}),
            new ZalleRioResouce("\u1d04\u1d0f\u1d0f\u029f \u0493\u1d0f\u0274\u1d1b", "\u029c\u1d07\u029f\u029f\u1d0f",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u01eb", "\u1d21", "\u1d07", "\u0280", "\u1d1b", "\u028f", "\u1d1c",
            "\u026a", "\u1d0f", "\u1d18", "\u1d00", "s", "\u1d05", "\u0493", "\u0262", "\u029c", "\u1d0a", "\u1d0b",
            "\u029f", "\u1d22", "x", "\u1d04", "\u1d20", "\u0299", "\u0274", "\u1d0d"})
            .setUpperCaseArray(new String[]{"\u01eb", "\u1d21", "\u1d07", "\u0280", "\u1d1b", "\u028f", "\u1d1c",
            "\u026a", "\u1d0f", "\u1d18", "\u1d00", "s", "\u1d05", "\u0493", "\u0262", "\u029c", "\u1d0a", "\u1d0b",
            "\u029f", "\u1d22", "x", "\u1d04", "\u1d20", "\u0299", "\u0274", "\u1d0d"}),
            new ZalleRioResouce("\u1455OO\u14aa \u15b4O\u144eT", "\u157c\u15f4\u14aa\u14aaO", true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u146b", "\u15ef", "\u15f4", "\u1587", "T", "Y", "\u144c", "I", "O",
            "\u146d", "\u0d9e", "S", "\u15ea", "\u15b4", "\u161c", "\u157c", "\u148d", "K", "\u14aa", "\u1614",
            "\u166d", "\u1455", "\u142f", "\u15f7", "\u144e", "\u15f0"})
            .setUpperCaseArray(new String[]{"\u146b", "\u15ef", "\u15f4", "\u1587", "T", "Y", "\u144c", "I", "O",
            "\u146d", "\u0d9e", "S", "\u15ea", "\u15b4", "\u161c", "\u157c", "\u148d", "K", "\u14aa", "\u1614",
            "\u166d", "\u1455", "\u142f", "\u15f7", "\u144e", "\u15f0"}),
            new ZalleRioResouce("C\u035c\u0361o\u035c\u0361o\u035c\u0361l\u035c\u0361 F\u035c\u0361o\u035c\u0361n\u035c\u0361\u035c\u0361\u035c\u0361t\u035c\u0361",
            "h\u035c\u0361e\u035c\u0361l\u035c\u0361l\u035c\u0361o\u035c\u0361", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u035c\u0361", "w\u035c\u0361", "e\u035c\u0361", "r\u035c\u0361",
            "t\u035c\u0361", "y\u035c\u0361", "u\u035c\u0361", "i\u035c\u0361", "o\u035c\u0361", "p\u035c\u0361",
            "a\u035c\u0361", "s\u035c\u0361", "d\u035c\u0361", "f\u035c\u0361", "g\u035c\u0361", "h\u035c\u0361",
            "j\u035c\u0361", "k\u035c\u0361", "l\u035c\u0361", "z\u035c\u0361", "x\u035c\u0361", "c\u035c\u0361",
            "v\u035c\u0361", "b\u035c\u0361", "n\u035c\u0361", "m\u035c\u0361"})
            .setUpperCaseArray(new String[]{"Q\u035c\u0361", "W\u035c\u0361", "E\u035c\u0361", "R\u035c\u0361",
            "T\u035c\u0361", "Y\u035c\u0361", "U\u035c\u0361", "I\u035c\u0361", "O\u035c\u0361", "P\u035c\u0361",
            "A\u035c\u0361", "S\u035c\u0361", "D\u035c\u0361", "F\u035c\u0361", "G\u035c\u0361", "H\u035c\u0361",
            "J\u035c\u0361", "K\u035c\u0361", "L\u035c\u0361", "Z\u035c\u0361", "X\u035c\u0361", "C\u035c\u0361",
            "V\u035c\u0361", "B\u035c\u0361", "N\u035c\u0361", "M\u035c\u0361"}),
            new ZalleRioResouce("C\u0334o\u0334o\u0334\u0334l\u0334 F\u0334o\u0334n\u0334t\u0334",
            "h\u0334e\u0334l\u0334l\u0334o\u0334", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0334", "w\u0334", "e\u0334", "r\u0334", "t\u0334", "y\u0334", "u\u0334",
            "i\u0334", "o\u0334", "p\u0334", "a\u0334", "s\u0334", "d\u0334", "f\u0334", "g\u0334", "h\u0334",
            "j\u0334", "k\u0334", "l\u0334", "z\u0334", "x\u0334", "c\u0334", "v\u0334", "b\u0334", "n\u0334",
            "m\u0334"})
            .setUpperCaseArray(new String[]{"Q\u0334", "W\u0334", "E\u0334", "R\u0334", "T\u0334", "Y\u0334", "U\u0334",
            "I\u0334", "O\u0334", "P\u0334", "A\u0334", "S\u0334", "D\u0334", "F\u0334", "G\u0334", "H\u0334",
            "J\u0334", "K\u0334", "L\u0334", "Z\u0334", "X\u0334", "C\u0334", "V\u0334", "B\u0334", "N\u0334",
            "M\u0334"}),
            new ZalleRioResouce("c\u032co\u032co\u032cl\u032c F\u032co\u032cn\u032ct\u032c",
            "h\u032ce\u032cl\u032cl\u032co\u032c", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u032c", "w\u032c", "e\u032c", "r\u032c", "t\u032c", "y\u032c", "u\u032c",
            "i\u032c", "o\u032c", "p\u032c", "a\u032c", "s\u032c", "d\u032c", "f\u032c", "g\u032c", "h\u032c",
            "j\u032c", "k\u032c", "l\u032c", "z\u032c", "x\u032c", "c\u032c", "v\u032c", "b\u032c", "n\u032c",
            "m\u032c"})
            .setUpperCaseArray(new String[]{"Q\u032c", "W\u032c", "E\u032c", "R\u032c", "T\u032c", "Y\u032c", "U\u032c",
            "I\u032c", "O\u032c", "P\u032c", "A\u032c", "S\u032c", "D\u032c", "F\u032c", "G\u032c", "H\u032c",
            "J\u032c", "K\u032c", "L\u032c", "Z\u032c", "X\u032c", "C\u032c", "V\u032c", "B\u032c", "N\u032c",
            "M\u032c"}),
            new ZalleRioResouce("\u0186OOL FO\u0418T", "HELLO", true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "\u039b", "S", "D", "F",
            "G", "H", "J", "K", "L", "Z", "X", "\u0186", "V", "B", "\u0418", "M"})
            .setUpperCaseArray(new String[]{"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P", "\u039b", "S", "D", "F",
            "G", "H", "J", "K", "L", "Z", "X", "\u0186", "V", "B", "\u0418", "M"}),
            new ZalleRioResouce("\u0187\u2661\u2661\u013f F\u2661\u144e\u0166", "\u0124\u0190\u013f\u013f\u2661", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"\u04a8", "\u0460", "\u0190", "\u0154", "\u0166", "Y", "\u01b1", "\u012a",
            "\u2661", "\u1e56", "\u15e9", "S", "D", "F", "\u0193", "\u0124", "\u0134", "\u04a0", "\u013f", "Z",
            "\u04fe", "\u0187", "\u0474", "\u00df", "\u144e", "\u15f0"})
            .setUpperCaseArray(new String[]{"\u04a8", "\u0460", "\u0190", "\u0154", "\u0166", "Y", "\u01b1", "\u012a",
            "\u2661", "\u1e56", "\u15e9", "S", "D", "F", "\u0193", "\u0124", "\u0134", "\u04a0", "\u013f", "Z",
            "\u04fe", "\u0187", "\u0474", "\u00df", "\u144e", "\u15f0"}),
            new ZalleRioResouce("\u0187\u01a0\u01a0\u053c \u0191\u01a0\u019d\u01ac", "\u04c7\u0404\u053c\u053c\u01a0",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u01a2", "\u019c", "\u0404", "\u01a6", "\u01ac", "\u01b3", "\u01b2",
            "\u0196", "\u01a0", "\u01a4", "\u019b", "S", "\u018a", "\u0191", "\u0193", "\u04c7", "\u0286", "\u0198",
            "\u053c", "\u0224", "\u04b2", "\u0187", "\u0194", "\u0181", "\u019d", "M"})
            .setUpperCaseArray(new String[]{"\u01a2", "\u019c", "\u0404", "\u01a6", "\u01ac", "\u01b3", "\u01b2",
            "\u0196", "\u01a0", "\u01a4", "\u019b", "S", "\u018a", "\u0191", "\u0193", "\u04c7", "\u0286", "\u0198",
            "\u053c", "\u0224", "\u04b2", "\u0187", "\u0194", "\u0181", "\u019d", "M"}),
            new ZalleRioResouce("C\u033do\u033do\u033dl\u033d F\u033do\u033dn\u033dt\u033d",
            "h\u033de\u033dl\u033dl\u033do\u033d", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u033d", "w\u033d", "e\u033d", "r\u033d", "t\u033d", "y\u033d", "u\u033d",
            "i\u033d", "o\u033d", "p\u033d", "a\u033d", "s\u033d", "d\u033d", "f\u033d", "g\u033d", "h\u033d",
            "j\u033d", "k\u033d", "l\u033d", "z\u033d", "x\u033d", "c\u033d", "v\u033d", "b\u033d", "n\u033d",
            "m\u033d"})
            .setUpperCaseArray(new String[]{"Q\u033d", "W\u033d", "E\u033d", "R\u033d", "T\u033d", "Y\u033d", "U\u033d",
            "I\u033d", "O\u033d", "P\u033d", "A\u033d", "S\u033d", "D\u033d", "F\u033d", "G\u033d", "H\u033d",
            "J\u033d", "K\u033d", "L\u033d", "Z\u033d", "X\u033d", "C\u033d", "V\u033d", "B\u033d", "N\u033d",
            "M\u033d"}),
            new ZalleRioResouce("C\u035aO\u035aO\u035aL\u035a F\u035aO\u035aN\u035aT\u035a",
            "H\u035aE\u035aL\u035aL\u035aO\u035a", true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q\u035a", "W\u035a", "E\u035a", "R\u035a", "T\u035a", "Y\u035a", "U\u035a",
            "I\u035a", "O\u035a", "P\u035a", "A\u035a", "S\u035a", "D\u035a", "F\u035a", "G\u035a", "H\u035a",
            "J\u035a", "K\u035a", "L\u035a", "Z\u035a", "X\u035a", "C\u035a", "V\u035a", "B\u035a", "N\u035a",
            "M\u035a"})
            .setUpperCaseArray(new String[]{"Q\u035a", "W\u035a", "E\u035a", "R\u035a", "T\u035a", "Y\u035a", "U\u035a",
            "I\u035a", "O\u035a", "P\u035a", "A\u035a", "S\u035a", "D\u035a", "F\u035a", "G\u035a", "H\u035a",
            "J\u035a", "K\u035a", "L\u035a", "Z\u035a", "X\u035a", "C\u035a", "V\u035a", "B\u035a", "N\u035a",
            "M\u035a"}),
            new ZalleRioResouce("C\u033co\u033co\u033cl\u033c F\u033co\u033cn\u033ct\u033c",
            "h\u033ce\u033cl\u033cl\u033co\u033c", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u033c", "w\u033c", "e\u033c", "r\u033c", "t\u033c", "y\u033c", "u\u033c",
            "i\u033c", "o\u033c", "p\u033c", "a\u033c", "s\u033c", "d\u033c", "f\u033c", "g\u033c", "h\u033c",
            "j\u033c", "k\u033c", "l\u033c", "z\u033c", "x\u033c", "c\u033c", "v\u033c", "b\u033c", "n\u033c",
            "m\u033c"})
            .setUpperCaseArray(new String[]{"Q\u033c", "W\u033c", "E\u033c", "R\u033c", "T\u033c", "Y\u033c", "U\u033c",
            "I\u033c", "O\u033c", "P\u033c", "A\u033c", "S\u033c", "D\u033c", "F\u033c", "G\u033c", "H\u033c",
            "J\u033c", "K\u033c", "L\u033c", "Z\u033c", "X\u033c", "C\u033c", "V\u033c", "B\u033c", "N\u033c",
            "M\u033c"}),
            new ZalleRioResouce("C\u035f\u035eo\u035f\u035eo\u035f\u035el\u035f\u035e  F\u035f\u035eo\u035f\u035en\u035f\u035et\u035f\u035e",
            "h\u035f\u035ee\u035f\u035el\u035f\u035el\u035f\u035eo\u035f\u035e", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u035f\u035e", "w\u035f\u035e", "e\u035f\u035e", "r\u035f\u035e",
            "t\u035f\u035e", "y\u035f\u035e", "u\u035f\u035e", "i\u035f\u035e", "o\u035f\u035e", "p\u035f\u035e",
            "a\u035f\u035e", "s\u035f\u035e", "d\u035f\u035e", "f\u035f\u035e", "g\u035f\u035e", "h\u035f\u035e",
            "j\u035f\u035e", "k\u035f\u035e", "l\u035f\u035e", "z\u035f\u035e", "x\u035f\u035e", "c\u035f\u035e",
            "v\u035f\u035e", "b\u035f\u035e", "n\u035f\u035e", "m\u035f\u035e"})
            .setUpperCaseArray(new String[]{"Q\u035f\u035e", "W\u035f\u035e", "E\u035f\u035e", "R\u035f\u035e",
            "T\u035f\u035e", "Y\u035f\u035e", "U\u035f\u035e", "I\u035f\u035e", "O\u035f\u035e", "P\u035f\u035e",
            "A\u035f\u035e", "S\u035f\u035e", "D\u035f\u035e", "F\u035f\u035e", "G\u035f\u035e", "H\u035f\u035e",
            "J\u035f\u035e", "K\u035f\u035e", "L\u035f\u035e", "Z\u035f\u035e", "X\u035f\u035e", "C\u035f\u035e",
            "V\u035f\u035e", "B\u035f\u035e", "N\u035f\u035e", "M\u035f\u035e"}),
            new ZalleRioResouce("C\u0346o\u0346o\u0346l\u0346 F\u0346o\u0346n\u0346t\u0346",
            "h\u0346e\u0346l\u0346l\u0346o\u0346", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0346", "w\u0346", "e\u0346", "r\u0346", "t\u0346", "y\u0346", "u\u0346",
            "i\u0346", "o\u0346", "p\u0346", "a\u0346", "s\u0346", "d\u0346", "f\u0346", "g\u0346", "h\u0346",
            "j\u0346", "k\u0346", "l\u0346", "z\u0346", "x\u0346", "c\u0346", "v\u0346", "b\u0346", "n\u0346",
            "m\u0346"})
            .setUpperCaseArray(new String[]{"Q\u0346", "W\u0346", "E\u0346", "R\u0346", "T\u0346", "Y\u0346", "U\u0346",
            "I\u0346", "O\u0346", "P\u0346", "A\u0346", "S\u0346", "D\u0346", "F\u0346", "G\u0346", "H\u0346",
            "J\u0346", "K\u0346", "L\u0346", "Z\u0346", "X\u0346", "C\u0346", "V\u0346", "B\u0346", "N\u0346",
            "M\u0346"}),
            new ZalleRioResouce("c\u0308o\u0308o\u0308l\u0308 f\u0308o\u0308n\u0308t\u0308",
            "h\u0308e\u0308l\u0308l\u0308o\u0308", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0308", "w\u0308", "e\u0308", "r\u0308", "t\u0308", "y\u0308", "u\u0308",
            "i\u0308", "o\u0308", "p\u0308", "a\u0308", "s\u0308", "d\u0308", "f\u0308", "g\u0308", "h\u0308",
            "j\u0308", "k\u0308", "l\u0308", "z\u0308", "x\u0308", "c\u0308", "v\u0308", "b\u0308", "n\u0308",
            "m\u0308"})
            .setUpperCaseArray(new String[]{"q\u0308", "w\u0308", "e\u0308", "r\u0308", "t\u0308", "y\u0308", "u\u0308",
            "i\u0308", "o\u0308", "p\u0308", "a\u0308", "s\u0308", "d\u0308", "f\u0308", "g\u0308", "h\u0308",
            "j\u0308", "k\u0308", "l\u0308", "z\u0308", "x\u0308", "c\u0308", "v\u0308", "b\u0308", "n\u0308",
            "m\u0308"}),
            new ZalleRioResouce("C\u03c9\u03c9\u04cf \u0492\u03c9\u03c0t", "h\u03c3\u04cf\u04cf\u03c9", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"q", "\u0448", "\u03c3", "r", "t", "\u03c8", "u", "i", "\u03c9", "p",
            "\u03b4", "s", "d", "\u0493", "g", "h", "j", "\u049d", "\u04cf", "z", "x", "c", "\u2207", "\u03b2",
            "\u03c0", "m"})
            .setUpperCaseArray(new String[]{"Q", "\u0428", "\u03a3", "R", "T", "\u03a8", "U", "I", "\u03a9", "P",
            "\u0394", "S", "D", "\u0492", "G", "H", "J", "\u049c", "L", "Z", "X", "C", "\u2207", "\u0392", "\u03a0",
            "M"}),
            new ZalleRioResouce("\u0187\u01a0\u01a0l \u0191\u01a0\u019d\u01ac", "\u04c7\u04bcll\u01a0", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"Q", "\u019c", "\u04bc", "R", "\u01ac", "\u01b3", "\u01b2", "\u04c0",
            "\u01a0", "\u01a4", "\u2c6d", "\u054f", "\u018a", "\u0191", "\u0193", "\u04c7", "J", "\u0198", "l",
            "\u0224", "X", "\u0187", "V", "\u0181", "\u019d", "\u2c6e"})
            .setUpperCaseArray(new String[]{"Q", "\u019c", "\u04bc", "R", "\u01ac", "\u01b3", "\u01b2", "\u04c0",
            "\u01a0", "\u01a4", "\u2c6d", "\u054f", "\u018a", "\u0191", "\u0193", "\u04c7", "J", "\u0198", "l",
            "\u0224", "X", "\u0187", "V", "\u0181", "\u019d", "\u2c6e"}),
            new ZalleRioResouce("\u00a2\u03c3\u03c3\u2113 \u0192\u03c3\u03b7\u0442", "\u043d\u0454\u2113\u2113\u03c3",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u03c9", "\u0454", "\u044f", "\u0442", "\u0443", "\u03c5", "\u03b9",
            "\u03c3", "\u03c1", "\u03b1", "\u0455", "\u2202", "\u0192", "g", "\u043d", "\u05e0", "\u043a", "\u2113",
            "z", "\u03c7", "\u00a2", "\u03bd", "\u0432", "\u03b7", "\u043c"})
            .setUpperCaseArray(new String[]{"q", "\u03c9", "\u0454", "\u044f", "\u0442", "\u0443", "\u03c5", "\u03b9",
            "\u03c3", "\u03c1", "\u03b1", "\u0455", "\u2202", "\u0192", "g", "\u043d", "\u05e0", "\u043a", "\u2113",
            "z", "\u03c7", "\u00a2", "\u03bd", "\u0432", "\u03b7", "\u043c"}),
            new ZalleRioResouce("\u1613\u0d20\u0d20\u053c \u0191\u0d20\u0d31\u0a6e", "\u09f8\u0aa6\u053c\u053c\u0d20",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u0ab5", "\u0d70", "\u0aa6", "\u0ae8", "\u0a6e", "\u10e7", "\u0cb2",
            "\u0c79", "\u0d20", "\u097d", "\u0d30", "\u0d1f", "\u0ed3", "\u0c6f", "\u0d6d", "\u09f8", "\u0d3d",
            "\u0199", "\u053c", "\u09e8", "\u0aea", "\u0255", "\u0c6e", "\u0d26", "\u0d31", "\u0d79"})
            .setUpperCaseArray(new String[]{"\u04a8", "\u164e", "\u0aef", "\u1587", "\u01ac", "Y", "\u1640", "\u0c79",
            "O", "\u146d", "\u15e9", "S", "\u15ea", "\u0191", "\u161c", "\u0aae", "\u0286", "\u0199", "\u053c",
            "\u1614", "\u0aea", "\u1613", "\u160e", "\u00df", "\u144e", "\u164f"}),
            new ZalleRioResouce("C\u0fcfo\u0fcfo\u0fcfl\u0fcf F\u0fcfo\u0fcfn\u0fcft\u0fcf",
            "h\u0fcfe\u0fcfl\u0fcfl\u0fcfo\u0fcf", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0fcf", "w\u0fcf", "e\u0fcf", "r\u0fcf", "t\u0fcf", "y\u0fcf", "u\u0fcf",
            "i\u0fcf", "o\u0fcf", "p\u0fcf", "a\u0fcf", "s\u0fcf", "d\u0fcf", "f\u0fcf", "g\u0fcf", "h\u0fcf",
            "j\u0fcf", "k\u0fcf", "l\u0fcf", "z\u0fcf", "x\u0fcf", "c\u0fcf", "v\u0fcf", "b\u0fcf", "n\u0fcf",
            "m\u0fcf"})
            .setUpperCaseArray(new String[]{"Q\u0fcf", "W\u0fcf", "E\u0fcf", "R\u0fcf", "T\u0fcf", "Y\u0fcf", "U\u0fcf",
            "I\u0fcf", "O\u0fcf", "P\u0fcf", "A\u0fcf", "S\u0fcf", "D\u0fcf", "F\u0fcf", "G\u0fcf", "H\u0fcf",
            "J\u0fcf", "K\u0fcf", "L\u0fcf", "Z\u0fcf", "X\u0fcf", "C\u0fcf", "V\u0fcf", "B\u0fcf", "N\u0fcf",
            "M\u0fcf"}),
            new ZalleRioResouce("c\u03c3\u03c3\u2113 \u0493\u03c3\u03b7\u0442", "\u043d\u03b5\u2113\u2113\u03c3", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u03c9", "\u03b5", "\u044f", "\u0442", "\u04af", "\u03c5", "\u03b9",
            "\u03c3", "\u03c1", "\u03b1", "s", "\u2202", "\u0493", "g", "\u043d", "\u05e0", "\u043a", "\u2113", "z",
            "x", "c", "v", "\u0432", "\u03b7", "\u043c"})
            .setUpperCaseArray(new String[]{"q", "\u03c9", "\u03b5", "\u044f", "\u0442", "\u04af", "\u03c5", "\u03b9",
            "\u03c3", "\u03c1", "\u03b1", "s", "\u2202", "\u0493", "g", "\u043d", "\u05e0", "\u043a", "\u2113", "z",
            "x", "c", "v", "\u0432", "\u03b7", "\u043c"}),
            new ZalleRioResouce("C\u031fo\u031fo\u031fl\u031f F\u031fo\u031fn\u031ft\u031f",
            "h\u031fe\u031fl\u031fl\u031fo\u031f", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u031f", "w\u031f", "e\u031f", "r\u031f", "t\u031f", "y\u031f", "u\u031f",
            "i\u031f", "o\u031f", "p\u031f", "a\u031f", "s\u031f", "d\u031f", "f\u031f", "g\u031f", "h\u031f",
            "j\u031f", "k\u031f", "l\u031f", "z\u031f", "x\u031f", "c\u031f", "v\u031f", "b\u031f", "n\u031f",
            "m\u031f"})
            .setUpperCaseArray(new String[]{"Q\u031f", "W\u031f", "E\u031f", "R\u031f", "T\u031f", "Y\u031f", "U\u031f",
            "I\u031f", "O\u031f", "P\u031f", "A\u031f", "S\u031f", "D\u031f", "F\u031f", "G\u031f", "H\u031f",
            "J\u031f", "K\u031f", "L\u031f", "Z\u031f", "X\u031f", "C\u031f", "V\u031f", "B\u031f", "N\u031f",
            "M\u031f"}),
            new ZalleRioResouce("C\u0359o\u0359o\u0359l\u0359 F\u0359o\u0359n\u0359t\u0359",
            "h\u0359e\u0359l\u0359l\u0359o\u0359", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0359", "w\u0359", "e\u0359", "r\u0359", "t\u0359", "y\u0359", "u\u0359",
            "i\u0359", "o\u0359", "p\u0359", "a\u0359", "s\u0359", "d\u0359", "f\u0359", "g\u0359", "h\u0359",
            "j\u0359", "k\u0359", "l\u0359", "z\u0359", "x\u0359", "c\u0359", "v\u0359", "b\u0359", "n\u0359",
            "m\u0359"})
            .setUpperCaseArray(new String[]{"Q\u0359", "W\u0359", "E\u0359", "R\u0359", "T\u0359", "Y\u0359", "U\u0359",
            "I\u0359", "O\u0359", "P\u0359", "A\u0359", "S\u0359", "D\u0359", "F\u0359", "G\u0359", "H\u0359",
            "J\u0359", "K\u0359", "L\u0359", "Z\u0359", "X\u0359", "C\u0359", "V\u0359", "B\u0359", "N\u0359",
            "M\u0359"}),
            new ZalleRioResouce("c\u0311\u0308o\u0311\u0308o\u0311\u0308l\u0311\u0308 f\u0311\u0308o\u0311\u0308n\u0311\u0308t\u0311\u0308",
            "h\u0311\u0308e\u0311\u0308l\u0311\u0308l\u0311\u0308o\u0311\u0308", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0311\u0308", "w\u0311\u0308", "e\u0311\u0308", "r\u0311\u0308",
            "t\u0311\u0308", "y\u0311\u0308", "u\u0311\u0308", "i\u0311\u0308", "o\u0311\u0308", "p\u0311\u0308",
            "a\u0311\u0308", "s\u0311\u0308", "d\u0311\u0308", "f\u0311\u0308", "g\u0311\u0308", "h\u0311\u0308",
            "j\u0311\u0308", "k\u0311\u0308", "l\u0311\u0308", "z\u0311\u0308", "x\u0311\u0308", "c\u0311\u0308",
            "v\u0311\u0308", "b\u0311\u0308", "n\u0311\u0308", "m\u0311\u0308"})
            .setUpperCaseArray(new String[]{"q\u0311\u0308", "w\u0311\u0308", "e\u0311\u0308", "r\u0311\u0308",
            "t\u0311\u0308", "y\u0311\u0308", "u\u0311\u0308", "i\u0311\u0308", "o\u0311\u0308", "p\u0311\u0308",
            "a\u0311\u0308", "s\u0311\u0308", "d\u0311\u0308", "f\u0311\u0308", "g\u0311\u0308", "h\u0311\u0308",
            "j\u0311\u0308", "k\u0311\u0308", "l\u0311\u0308", "z\u0311\u0308", "x\u0311\u0308", "c\u0311\u0308",
            "v\u0311\u0308", "b\u0311\u0308", "n\u0311\u0308", "m\u0311\u0308"}),
            new ZalleRioResouce("C\u0f89o\u0f89o\u0f89l\u0f89 F\u0f89o\u0f89n\u0f89t\u0f89",
            "h\u0f89e\u0f89l\u0f89l\u0f89o\u0f89", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0f89", "w\u0f89", "e\u0f89", "r\u0f89", "t\u0f89", "y\u0f89", "u\u0f89",
            "i\u0f89", "o\u0f89", "p\u0f89", "a\u0f89", "s\u0f89", "d\u0f89", "f\u0f89", "g\u0f89", "h\u0f89",
            "j\u0f89", "k\u0f89", "l\u0f89", "z\u0f89", "x\u0f89", "c\u0f89", "v\u0f89", "b\u0f89", "n\u0f89",
            "m\u0f89"})
            .setUpperCaseArray(new String[]{"Q\u0f89", "W\u0f89", "E\u0f89", "R\u0f89", "T\u0f89", "Y\u0f89", "U\u0f89",
            "I\u0f89", "O\u0f89", "P\u0f89", "A\u0f89", "S\u0f89", "D\u0f89", "F\u0f89", "G\u0f89", "H\u0f89",
            "J\u0f89", "K\u0f89", "L\u0f89", "Z\u0f89", "X\u0f89", "C\u0f89", "V\u0f89", "B\u0f89", "N\u0f89",
            "M\u0f89"}),
            new ZalleRioResouce("\u010c\u0150\u0150\u0139 \u0492\u0150\u0143\u0164", "\u0124\u0114\u0139\u0139\u0150",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128",
            "\u0150", "\u0420", "\u0102", "\u015a", "\u010e", "\u0492", "\u011e", "\u0124", "\u0134", "\u0136",
            "\u0139", "\u0179", "\u0416", "\u010c", "V", "\u03b2", "\u0143", "\u041c"})
            .setUpperCaseArray(new String[]{"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128",
            "\u0150", "\u0420", "\u0102", "\u015a", "\u010e", "\u0492", "\u011e", "\u0124", "\u0134", "\u0136",
            "\u0139", "\u0179", "\u0416", "\u010c", "V", "\u03b2", "\u0143", "\u041c"}),
            new ZalleRioResouce("C\u033ao\u033ao\u033al\u033a F\u033ao\u033an\u033at\u033a",
            "h\u033ae\u033al\u033al\u033ao\u033a", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u033a", "w\u033a", "e\u033a", "r\u033a", "t\u033a", "y\u033a", "u\u033a",
            "i\u033a", "o\u033a", "p\u033a", "a\u033a", "s\u033a", "d\u033a", "f\u033a", "g\u033a", "h\u033a",
            "j\u033a", "k\u033a", "l\u033a", "z\u033a", "x\u033a", "c\u033a", "v\u033a", "b\u033a", "n\u033a",
            "m\u033a"})
            .setUpperCaseArray(new String[]{"Q\u033a", "W\u033a", "E\u033a", "R\u033a", "T\u033a", "Y\u033a", "U\u033a",
            "I\u033a", "O\u033a", "P\u033a", "A\u033a", "S\u033a", "D\u033a", "F\u033a", "G\u033a", "H\u033a",
            "J\u033a", "K\u033a", "L\u033a", "Z\u033a", "X\u033a", "C\u033a", "V\u033a", "B\u033a", "N\u033a",
            "M\u033a"}),
            new ZalleRioResouce("C\u0309o\u0309o\u0309l\u0309 F\u0309o\u0309n\u0309t\u0309",
            "h\u0309e\u0309l\u0309l\u0309o\u0309", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0309", "w\u0309", "e\u0309", "r\u0309", "t\u0309", "y\u0309", "u\u0309",
            "i\u0309", "o\u0309", "p\u0309", "a\u0309", "s\u0309", "d\u0309", "f\u0309", "g\u0309", "h\u0309",
            "j\u0309", "k\u0309", "l\u0309", "z\u0309", "x\u0309", "c\u0309", "v\u0309", "b\u0309", "n\u0309",
            "m\u0309"})
            .setUpperCaseArray(new String[]{"Q\u0309", "W\u0309", "E\u0309", "R\u0309", "T\u0309", "Y\u0309", "U\u0309",
            "I\u0309", "O\u0309", "P\u0309", "A\u0309", "S\u0309", "D\u0309", "F\u0309", "G\u0309", "H\u0309",
            "J\u0309", "K\u0309", "L\u0309", "Z\u0309", "X\u0309", "C\u0309", "V\u0309", "B\u0309", "N\u0309",
            "M\u0309"}),
            new ZalleRioResouce("C\u035e\u035f\u0338\u035e\u035f\u0338o\u035e\u035f\u0338o\u035e\u035f\u0338l\u035e\u035f\u0338 F\u035e\u035f\u0338o\u035e\u035f\u0338n\u035e\u035f\u0338t\u035e\u035f\u0338",
            "h\u035e\u035f\u0338e\u035e\u035f\u0338l\u035e\u035f\u0338l\u035e\u035f\u0338o\u035e\u035f\u0338", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"q\u035e\u035f\u0338", "w\u035e\u035f\u0338", "e\u035e\u035f\u0338",
            "r\u035e\u035f\u0338", "t\u035e\u035f\u0338", "y\u035e\u035f\u0338", "u\u035e\u035f\u0338",
            "i\u035e\u035f\u0338", "o\u035e\u035f\u0338", "p\u035e\u035f\u0338", "a\u035e\u035f\u0338",
            "s\u035e\u035f\u0338", "d\u035e\u035f\u0338", "f\u035e\u035f\u0338", "g\u035e\u035f\u0338",
            "h\u035e\u035f\u0338", "j\u035e\u035f\u0338", "k\u035e\u035f\u0338", "l\u035e\u035f\u0338",
            "z\u035e\u035f\u0338", "x\u035e\u035f\u0338", "c\u035e\u035f\u0338", "v\u035e\u035f\u0338",
            "b\u035e\u035f\u0338", "n\u035e\u035f\u0338", "m\u035e\u035f\u0338"})
            .setUpperCaseArray(new String[]{"Q\u035e\u035f\u0338", "W\u035e\u035f\u0338", "E\u035e\u035f\u0338",
            "R\u035e\u035f\u0338", "T\u035e\u035f\u0338", "Y\u035e\u035f\u0338", "U\u035e\u035f\u0338",
            "I\u035e\u035f\u0338", "O\u035e\u035f\u0338", "P\u035e\u035f\u0338", "A\u035e\u035f\u0338",
            "S\u035e\u035f\u0338", "D\u035e\u035f\u0338", "F\u035e\u035f\u0338", "G\u035e\u035f\u0338",
            "H\u035e\u035f\u0338", "J\u035e\u035f\u0338", "K\u035e\u035f\u0338", "L\u035e\u035f\u0338",
            "Z\u035e\u035f\u0338", "X\u035e\u035f\u0338", "C\u035e\u035f\u0338", "V\u035e\u035f\u0338",
            "B\u035e\u035f\u0338", "N\u035e\u035f\u0338", "M\u035e\u035f\u0338"}),
            new ZalleRioResouce("C\u25b4o\u25b4o\u25b4l\u25b4 F\u25b4o\u25b4n\u25b4t\u25b4",
            "h\u25b4e\u25b4l\u25b4l\u25b4o\u25b4", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u25b4", "w\u25b4", "e\u25b4", "r\u25b4", "t\u25b4", "y\u25b4", "u\u25b4",
            "i\u25b4", "o\u25b4", "p\u25b4", "a\u25b4", "s\u25b4", "d\u25b4", "f\u25b4", "g\u25b4", "h\u25b4",
            "j\u25b4", "k\u25b4", "l\u25b4", "z\u25b4", "x\u25b4", "c\u25b4", "v\u25b4", "b\u25b4", "n\u25b4",
            "m\u25b4"})
            .setUpperCaseArray(new String[]{"Q\u25b4", "W\u25b4", "E\u25b4", "R\u25b4", "T\u25b4", "Y\u25b4", "U\u25b4",
            "I\u25b4", "O\u25b4", "P\u25b4", "A\u25b4", "S\u25b4", "D\u25b4", "F\u25b4", "G\u25b4", "H\u25b4",
            "J\u25b4", "K\u25b4", "L\u25b4", "Z\u25b4", "X\u25b4", "C\u25b4", "V\u25b4", "B\u25b4", "N\u25b4",
            "M\u25b4"}),
            new ZalleRioResouce("C\u1a76o\u1a76o\u1a76\u1a76l\u1a76 F\u1a76o\u1a76n\u1a76t\u1a76",
            "h\u1a76e\u1a76l\u1a76l\u1a76o\u1a76", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u1a76", "w\u1a76", "e\u1a76", "r\u1a76", "t\u1a76", "y\u1a76", "u\u1a76",
            "i\u1a76", "o\u1a76", "p\u1a76", "a\u1a76", "s\u1a76", "d\u1a76", "f\u1a76", "g\u1a76", "h\u1a76",
            "j\u1a76", "k\u1a76", "l\u1a76", "z\u1a76", "x\u1a76", "c\u1a76", "v\u1a76", "b\u1a76", "n\u1a76",
            "m\u1a76"})
            .setUpperCaseArray(new String[]{"Q\u1a76", "W\u1a76", "E\u1a76", "R\u1a76", "T\u1a76", "Y\u1a76", "U\u1a76",
            "I\u1a76", "O\u1a76", "P\u1a76", "A\u1a76", "S\u1a76", "D\u1a76", "F\u1a76", "G\u1a76", "H\u1a76",
            "J\u1a76", "K\u1a76", "L\u1a76", "Z\u1a76", "X\u1a76", "C\u1a76", "V\u1a76", "B\u1a76", "N\u1a76",
            "M\u1a76"}),
            new ZalleRioResouce("C\u0303\u0330o\u0303\u0330o\u0303\u0330l\u0303\u0330 F\u0303\u0330o\u0303\u0330n\u0303\u0330t\u0303\u0330",
            "h\u0303\u0330e\u0303\u0330l\u0303\u0330l\u0303\u0330o\u0303\u0330", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0303\u0330", "w\u0303\u0330", "e\u0303\u0330", "r\u0303\u0330",
            "t\u0303\u0330", "y\u0303\u0330", "u\u0303\u0330", "i\u0303\u0330", "o\u0303\u0330", "p\u0303\u0330",
            "a\u0303\u0330", "s\u0303\u0330", "d\u0303\u0330", "f\u0303\u0330", "g\u0303\u0330", "h\u0303\u0330",
            "j\u0303\u0330", "k\u0303\u0330", "l\u0303\u0330", "z\u0303\u0330", "x\u0303\u0330", "c\u0303\u0330",
            "v\u0303\u0330", "b\u0303\u0330", "n\u0303\u0330", "m\u0303\u0330"})
            .setUpperCaseArray(new String[]{"Q\u0303\u0330", "W\u0303\u0330", "E\u0303\u0330", "R\u0303\u0330",
            "T\u0303\u0330", "Y\u0303\u0330", "U\u0303\u0330", "I\u0303\u0330", "O\u0303\u0330", "P\u0303\u0330",
            "A\u0303\u0330", "S\u0303\u0330", "D\u0303\u0330", "F\u0303\u0330", "G\u0303\u0330", "H\u0303\u0330",
            "J\u0303\u0330", "K\u0303\u0330", "L\u0303\u0330", "Z\u0303\u0330", "X\u0303\u0330", "C\u0303\u0330",
            "V\u0303\u0330", "B\u0303\u0330", "N\u0303\u0330", "M\u0303\u0330"}),
            new ZalleRioResouce("C\u20e3o\u20e3o\u20e3l\u20e3  F\u20e3o\u20e3n\u20e3t\u20e3",
            "h\u20e3e\u20e3l\u20e3l\u20e3o\u20e3", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u20e3", "w\u20e3", "e\u20e3", "r\u20e3", "t\u20e3", "y\u20e3", "u\u20e3",
            "i\u20e3", "o\u20e3", "p\u20e3", "a\u20e3", "s\u20e3", "d\u20e3", "f\u20e3", "g\u20e3", "h\u20e3",
            "j\u20e3", "k\u20e3", "l\u20e3", "z\u20e3", "x\u20e3", "c\u20e3", "v\u20e3", "b\u20e3", "n\u20e3",
            "m\u20e3"})
            .setUpperCaseArray(new String[]{"Q\u20e3", "W\u20e3", "E\u20e3", "R\u20e3", "T\u20e3", "Y\u20e3", "U\u20e3",
            "I\u20e3", "O\u20e3", "P\u20e3", "A\u20e3", "S\u20e3", "D\u20e3", "F\u20e3", "G\u20e3", "H\u20e3",
            "J\u20e3", "K\u20e3", "L\u20e3", "Z\u20e3", "X\u20e3", "C\u20e3", "V\u20e3", "B\u20e3", "N\u20e3",
            "M\u20e3"}),
            new ZalleRioResouce("C\u02f6o\u02f6o\u02f6l\u02f6 F\u02f6o\u02f6n\u02f6t\u02f6",
            "h\u02f6e\u02f6l\u02f6l\u02f6o\u02f6", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u02f6", "w\u02f6", "e\u02f6", "r\u02f6", "t\u02f6", "y\u02f6", "u\u02f6",
            "i\u02f6", "o\u02f6", "p\u02f6", "a\u02f6", "s\u02f6", "d\u02f6", "f\u02f6", "g\u02f6", "h\u02f6",
            "j\u02f6", "k\u02f6", "l\u02f6", "z\u02f6", "x\u02f6", "c\u02f6", "v\u02f6", "b\u02f6", "n\u02f6",
            "m\u02f6"})
            .setUpperCaseArray(new String[]{"Q\u02f6", "W\u02f6", "E\u02f6", "R\u02f6", "T\u02f6", "Y\u02f6", "U\u02f6",
            "I\u02f6", "O\u02f6", "P\u02f6", "A\u02f6", "S\u02f6", "D\u02f6", "F\u02f6", "G\u02f6", "H\u02f6",
            "J\u02f6", "K\u02f6", "L\u02f6", "Z\u02f6", "X\u02f6", "C\u02f6", "V\u02f6", "B\u02f6", "N\u02f6",
            "M\u02f6"}),
            new ZalleRioResouce("c\u0304\u0308o\u0304\u0308o\u0304\u0308l\u0304\u0308 f\u0304\u0308o\u0304\u0308n\u0304\u0308t\u0304\u0308",
            "h\u0304\u0308e\u0304\u0308l\u0304\u0308l\u0304\u0308o\u0304\u0308", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0304\u0308", "w\u0304\u0308", "e\u0304\u0308", "r\u0304\u0308",
            "t\u0304\u0308", "y\u0304\u0308", "u\u0304\u0308", "i\u0304\u0308", "o\u0304\u0308", "p\u0304\u0308",
            "a\u0304\u0308", "s\u0304\u0308", "d\u0304\u0308", "f\u0304\u0308", "g\u0304\u0308", "h\u0304\u0308",
            "j\u0304\u0308", "k\u0304\u0308", "l\u0304\u0308", "z\u0304\u0308", "x\u0304\u0308", "c\u0304\u0308",
            "v\u0304\u0308", "b\u0304\u0308", "n\u0304\u0308", "m\u0304\u0308"})
            .setUpperCaseArray(new String[]{"q\u0304\u0308", "w\u0304\u0308", "e\u0304\u0308", "r\u0304\u0308",
            "t\u0304\u0308", "y\u0304\u0308", "u\u0304\u0308", "i\u0304\u0308", "o\u0304\u0308", "p\u0304\u0308",
            "a\u0304\u0308", "s\u0304\u0308", "d\u0304\u0308", "f\u0304\u0308", "g\u0304\u0308", "h\u0304\u0308",
            "j\u0304\u0308", "k\u0304\u0308", "l\u0304\u0308", "z\u0304\u0308", "x\u0304\u0308", "c\u0304\u0308",
            "v\u0304\u0308", "b\u0304\u0308", "n\u0304\u0308", "m\u0304\u0308"}),
            new ZalleRioResouce("C\u032bo\u032bo\u032bl\u032b F\u032bo\u032bn\u032bt\u032b",
            "h\u032be\u032bl\u032bl\u032bo\u032b", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u032b", "w\u032b", "e\u032b", "r\u032b", "t\u032b", "y\u032b", "u\u032b",
            "i\u032b", "o\u032b", "p\u032b", "a\u032b", "s\u032b", "d\u032b", "f\u032b", "g\u032b", "h\u032b",
            "j\u032b", "k\u032b", "l\u032b", "z\u032b", "x\u032b", "c\u032b", "v\u032b", "b\u032b", "n\u032b",
            "m\u032b"})
            .setUpperCaseArray(new String[]{"Q\u032b", "W\u032b", "E\u032b", "R\u032b", "T\u032b", "Y\u032b", "U\u032b",
            "I\u032b", "O\u032b", "P\u032b", "A\u032b", "S\u032b", "D\u032b", "F\u032b", "G\u032b", "H\u032b",
            "J\u032b", "K\u032b", "L\u032b", "Z\u032b", "X\u032b", "C\u032b", "V\u032b", "B\u032b", "N\u032b",
            "M\u032b"}),
            new ZalleRioResouce("C\u0324\u032eO\u0324\u032eO\u0324\u032eL\u0324\u032e  F\u0324\u032eO\u0324\u032eN\u0324\u032eT\u0324\u032e",
            "H\u0324\u032eE\u0324\u032eL\u0324\u032eL\u0324\u032eO\u0324\u032e", true, true).setVip(true)
            .setLowCaseArray(new String[]{"Q\u0324\u032e", "W\u0324\u032e", "E\u0324\u032e", "R\u0324\u032e",
            "T\u0324\u032e", "Y\u0324\u032e", "U\u0324\u032e", "I\u0324\u032e", "O\u0324\u032e", "P\u0324\u032e",
            "A\u0324\u032e", "S\u0324\u032e", "D\u0324\u032e", "F\u0324\u032e", "G\u0324\u032e", "H\u0324\u032e",
            "J\u0324\u032e", "K\u0324\u032e", "L\u0324\u032e", "Z\u0324\u032e", "X\u0324\u032e", "C\u0324\u032e",
            "V\u0324\u032e", "B\u0324\u032e", "N\u0324\u032e", "M\u0324\u032e"})
            .setUpperCaseArray(new String[]{"Q\u0324\u032e", "W\u0324\u032e", "E\u0324\u032e", "R\u0324\u032e",
            "T\u0324\u032e", "Y\u0324\u032e", "U\u0324\u032e", "I\u0324\u032e", "O\u0324\u032e", "P\u0324\u032e",
            "A\u0324\u032e", "S\u0324\u032e", "D\u0324\u032e", "F\u0324\u032e", "G\u0324\u032e", "H\u0324\u032e",
            "J\u0324\u032e", "K\u0324\u032e", "L\u0324\u032e", "Z\u0324\u032e", "X\u0324\u032e", "C\u0324\u032e",
            "V\u0324\u032e", "B\u0324\u032e", "N\u0324\u032e", "M\u0324\u032e"}),
            new ZalleRioResouce("\u249e\u24aa\u24aa\u24a7 \u24a1\u24aa\u24a9\u24af", "\u24a3\u24a0\u24a7\u24a7\u24aa",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u24ac", "\u24b2", "\u24a0", "\u24ad", "\u24af", "\u24b4", "\u24b0",
            "\u24a4", "\u24aa", "\u24ab", "\u249c", "\u24ae", "\u249f", "\u24a1", "\u24a2", "\u24a3", "\u24a5",
            "\u24a6", "\u24a7", "\u24b5", "\u24b3", "\u249e", "\u24b1", "\u249d", "\u24a9", "\u24a8"})
            .setUpperCaseArray(new String[]{"\u24ac", "\u24b2", "\u24a0", "\u24ad", "\u24af", "\u24b4", "\u24b0",
            "\u24a4", "\u24aa", "\u24ab", "\u249c", "\u24ae", "\u249f", "\u24a1", "\u24a2", "\u24a3", "\u24a5",
            "\u24a6", "\u24a7", "\u24b5", "\u24b3", "\u249e", "\u24b1", "\u249d", "\u24a9", "\u24a8"}),
            new ZalleRioResouce("C\u0254\u0254l \u0191\u0254\u014bt", "h\u025bll\u0254", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u025b", "r", "t", "\u0263", "u", "i", "\u0254", "p", "a", "s",
            "\u0256", "\u0192", "g", "h", "j", "k", "l", "z", "x", "c", "\u028b", "\u0253", "\u014b", "m"})
            .setUpperCaseArray(new String[]{"Q", "W", "\u0190", "R", "T", "\u0194", "U", "I", "\u0186", "P", "A", "S",
            "\u0189", "\u0191", "G", "H", "J", "K", "L", "Z", "X", "C", "\u01b2", "\u0181", "\u014a", "M"}),
            new ZalleRioResouce("\u1462\u14cd\u14cd\u14aa \u15b4\u14cd\u1609\u15b6", "\u157c\u163f\u14aa\u14aa\u14cd",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u1574", "\u163a", "\u163f", "\u1587", "\u15b6", "\u15bb", "\u1458",
            "\u14f0", "\u14cd", "\u1575", "\u15e9", "S", "\u1572", "\u15b4", "\u161c", "\u157c", "\u149a", "\u1e30",
            "\u14aa", "\u15f1", "\u166d", "\u1462", "\u143a", "\u15f7", "\u1609", "\u163b"})
            .setUpperCaseArray(new String[]{"\u1574", "\u163a", "\u163f", "\u1587", "\u15b6", "\u15bb", "\u1458",
            "\u14f0", "\u14cd", "\u1575", "\u15e9", "S", "\u1572", "\u15b4", "\u161c", "\u157c", "\u149a", "\u1e30",
            "\u14aa", "\u15f1", "\u166d", "\u1462", "\u143a", "\u15f7", "\u1609", "\u163b"}),
            new ZalleRioResouce("\u0187\u03c3\u03c3\u2113 \u0191\u03c3\u03b7\u0442", "\u043d\u0454\u2113\u2113\u03c3",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u03c9", "\u0454", "\u044f", "\u0442", "\u0443", "\u03c5", "\u03b9",
            "\u03c3", "\u03c1", "\u03b1", "\u0455", "\u2202", "\u0192", "g", "\u043d", "\u05e0", "\u043a", "\u2113",
            "z", "\u03c7", "c", "\u03bd", "\u0432", "\u03b7", "\u043c"})
            .setUpperCaseArray(new String[]{"Q", "\u019c", "\u0190", "R", "\u01ac", "\u01b3", "U", "I", "O", "\u01a4",
            "A", "S", "\u018a", "\u0191", "\u0193", "H", "J", "\u0198", "L", "\u01b5", "X", "\u0187", "\u01b2",
            "\u0181", "\u019d", "M"}),
            new ZalleRioResouce("\u13df\u13be\u13be\u13de \u13b0\u13be\u13c1\u13c6", "\u13bb\u13ac\u13de\u13de\u13be",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u211a", "\u13b3", "\u13ac", "\u13d2", "\u13c6", "\u13bd", "\u13cc",
            "\u13a5", "\u13be", "\u13e2", "\u13aa", "\u13a6", "\u13a0", "\u13b0", "\u13b6", "\u13bb", "\u13e0",
            "\u13e6", "\u13de", "\u13c3", "X", "\u13df", "\u13c9", "\u13f4", "\u13c1", "\u13b7"})
            .setUpperCaseArray(new String[]{"\u211a", "\u13b3", "\u13ac", "\u13d2", "\u13c6", "\u13bd", "\u13cc",
            "\u13a5", "\u13be", "\u13e2", "\u13aa", "\u13a6", "\u13a0", "\u13b0", "\u13b6", "\u13bb", "\u13e0",
            "\u13e6", "\u13de", "\u13c3", "X", "\u13df", "\u13c9", "\u13f4", "\u13c1", "\u13b7"}),
            new ZalleRioResouce("\u010b\u020f\u020f\u029f \u0493\u020f\u057c\u1e6d", "\u04bb\u0454\u029f\u029f\u020f",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u0566", "\u03c9", "\u0454", "\u044f", "\u1e6d", "\u028f", "\u0217",
            "\u0131", "\u020f", "\u0584", "\u0467", "\u0586", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1",
            "\u029f", "\u1e93", "\u00d7", "\u010b", "\u1e7f", "\u025e", "\u057c", "\u1e43"})
            .setUpperCaseArray(new String[]{"\u0566", "\u03c9", "\u0454", "\u044f", "\u1e6d", "\u028f", "\u0217",
            "\u0131", "\u020f", "\u0584", "\u0467", "\u0586", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1",
            "\u029f", "\u1e93", "\u00d7", "\u010b", "\u1e7f", "\u025e", "\u057c", "\u1e43"}),
            new ZalleRioResouce("\u1455\u15dd\u15dd\u14aa \u0191\u15dd\u13c1T", "\u15ba\u1653\u14aa\u14aa\u15dd", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"\u15b3", "\u1661", "\u1653", "\u1587", "T", "\u13a9", "\u160e", "\u14f0",
            "\u15dd", "\u1548", "\u15e9", "\u1515", "\u1599", "\u0191", "\u1610", "\u15ba", "\u148e", "\u1e30",
            "\u14aa", "\u1513", "\u05d0", "\u1455", "\u2164", "\u154a", "\u13c1", "\u1662"})
            .setUpperCaseArray(new String[]{"\u15b3", "\u1661", "\u1653", "\u1587", "T", "\u13a9", "\u160e", "\u14f0",
            "\u15dd", "\u1548", "\u15e9", "\u1515", "\u1599", "\u0191", "\u1610", "\u15ba", "\u148e", "\u1e30",
            "\u14aa", "\u1513", "\u05d0", "\u1455", "\u2164", "\u154a", "\u13c1", "\u1662"}),
            new ZalleRioResouce("\u13e8\u13be\u13be\u13dd \u13b0\u13be\u13c1\u13bf", "\u13bb\u13ac\u13dd\u13dd\u13be",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u13c5", "\u13ef", "\u13ac", "\u13d2", "\u13bf", "\u13bd", "\u13ec",
            "\u13a8", "\u13be", "\u13e2", "\u13af", "\u13d5", "\u13a0", "\u13b0", "\u13b6", "\u13bb", "\u13e0",
            "\u13e6", "\u13dd", "\u13c3", "\u13b2", "\u13e8", "\u13c9", "\u13f0", "\u13c1", "\u13b7"})
            .setUpperCaseArray(new String[]{"\u13c5", "\u13ef", "\u13ac", "\u13d2", "\u13bf", "\u13bd", "\u13ec",
            "\u13a8", "\u13be", "\u13e2", "\u13af", "\u13d5", "\u13a0", "\u13b0", "\u13b6", "\u13bb", "\u13e0",
            "\u13e6", "\u13dd", "\u13c3", "\u13b2", "\u13e8", "\u13c9", "\u13f0", "\u13c1", "\u13b7"}),
            new ZalleRioResouce("\u00e7\u0585\u0585l \u0192\u0585\u0572\u0567", "\u0570\u04bdll\u0585", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"\u0566", "\u0561", "\u04bd", "\u027e", "\u0567", "\u057e", "\u0574",
            "\u00ec", "\u0585", "\u0584", "\u0105", "\u0282", "\u056a", "\u0192", "\u0581", "\u0570", "\u029d",
            "\u049f", "l", "\u0540", "\u00d7", "\u00e7", "\u0475", "\u048d", "\u0572", "\u028d"})
            .setUpperCaseArray(new String[]{"\u0566", "\u0561", "\u04bd", "\u027e", "\u0567", "\u057e", "\u0574",
            "\u00ec", "\u0585", "\u0584", "\u0105", "\u0282", "\u056a", "\u0192", "\u0581", "\u0570", "\u029d",
            "\u049f", "l", "\u0540", "\u00d7", "\u00e7", "\u0475", "\u048d", "\u0572", "\u028d"}),
            new ZalleRioResouce("\u096e\u0ae6\u0ae6\u0546 \u0532\u0ae6\u0548\u0a6e", "\u04ba\u0aef\u0546\u0546\u0ae6",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u04a9", "\u03c9", "\u0aef", "\u0550", "\u0a6e", "\u05e2", "\u03c5",
            "\u027f", "\u0ae6", "\u01bf", "\u0e04", "\u03c2", "\u10eb", "\u0532", "\u0aed", "\u04ba", "\u0286",
            "\u049b", "\u0546", "\u0abd", "\u0aea", "\u096e", "\u0c6e", "\u10ea", "\u0548", "\u0271"})
            .setUpperCaseArray(new String[]{"\u04a9", "\u03c9", "\u0aef", "\u0550", "\u0a6e", "\u05e2", "\u03c5",
            "\u027f", "\u0ae6", "\u01bf", "\u0e04", "\u03c2", "\u10eb", "\u0532", "\u0aed", "\u04ba", "\u0286",
            "\u049b", "\u0546", "\u0abd", "\u0aea", "\u096e", "\u0c6e", "\u10ea", "\u0548", "\u0271"}),
            new ZalleRioResouce("\ua3f3\ua0a6\ua0a6\ua492 \ua387\ua0a6\ua224\ua4c4", "\ua00d\ua3c2\ua492\ua492\ua0a6",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\ua1b0", "\ua150", "\ua3c2", "\ua2ea", "\ua4c4", "\ua329", "\ua00e",
            "\ua024", "\ua0a6", "\u1598", "\ua34f", "\ua31a", "\ua037", "\ua387", "\ua045", "\ua00d", "\ua4bb",
            "\ua018", "\ua492", "\ua074", "\ua267", "\ua3f3", "\ua4a6", "\ua303", "\ua224", "\ua3ad"})
            .setUpperCaseArray(new String[]{"\ua1b0", "\ua150", "\ua3c2", "\ua2ea", "\ua4c4", "\ua329", "\ua00e",
            "\ua024", "\ua0a6", "\u1598", "\ua34f", "\ua31a", "\ua037", "\ua387", "\ua045", "\ua00d", "\ua4bb",
            "\ua018", "\ua492", "\ua074", "\ua267", "\ua3f3", "\ua4a6", "\ua303", "\ua224", "\ua3ad"}),
            new ZalleRioResouce("\u0187\u1f44\u1f44\u0142 \u0492\u1f44\u1f97\u04ad", "\u0452\u1f14\u0142\u0142\u1f44",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u1fa7", "\u1f14", "\u0280", "\u04ad", "\u1e8f", "\u1f57", "\u1f37",
            "\u1f44", "\u1fe5", "\u1f84", "\u1e69", "\u1e0b", "\u0493", "\u029b", "\u0452", "\u029d", "\u045c",
            "\u0142", "\u1e93", "\u1e8b", "\u0188", "v", "\u0432", "\u1f97", "\u043c"})
            .setUpperCaseArray(new String[]{"Q", "\u1e82", "\u1f1d", "\u0212", "\u04ac", "\u1f5b", "\u0216", "\u1f3f",
            "\u1f4b", "\u01a4", "\u1f8b", "\u1e68", "\u0189", "\u0492", "\u0193", "\u1f2c", "\u0408", "\u1e30",
            "\u013f", "\u1e94", "\u1e8a", "\u0187", "V", "\u03d0", "\u019d", "\u1e42"}),
            new ZalleRioResouce("\u263e\u262f\u262f\u14aa \u2231\u262fn\u2628", "\u2644\u2630\u14aa\u14aa\u262f", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u0561", "\u2630", "\u2608", "\u2628", "\u00a5", "\u260b", "\u03af",
            "\u262f", "\u0569", "@", "$", "\u2202", "\u2231", "g", "\u2644", "j", "\u0199", "\u14aa", "z", "x",
            "\u263e", "\u2714", "\u266d", "n", "\u0271"})
            .setUpperCaseArray(new String[]{"q", "\u0561", "\u2630", "\u2608", "\u2628", "\u00a5", "\u260b", "\u03af",
            "\u262f", "\u0569", "@", "$", "\u2202", "\u2231", "g", "\u2644", "j", "\u0199", "\u14aa", "z", "x",
            "\u263e", "\u2714", "\u266d", "n", "\u0271"}),
            new ZalleRioResouce("C\u0473\u0473\u0433 F\u0473\u043f\u0442", "\u043d\u0451\u0433\u0433\u0473", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"\u0444", "\u0449", "\u0451", "\u044f", "\u0442", "\u0447", "\u0446",
            "\u0457", "\u0473", "p", "\u0430", "$", "\u0434", "f", "g", "\u043d", "j", "\u043a", "\u0433", "\u0437",
            "\u0436", "c", "\u0475", "\u0431", "\u043f", "\u046b"})
            .setUpperCaseArray(new String[]{"\u0424", "\u0428", "\u0404", "\u042f", "T", "\u0427", "\u0426", "\u0407",
            "\u0472", "P", "\u0410", "$", "\u0414", "F", "G", "H", "J", "\u041a", "\u0413", "\u0417", "\u0416", "C",
            "\u0474", "\u0411", "\u0419", "\u046a"}),
            new ZalleRioResouce("\u122d\u12d0\u12d0\u1228 \u127b\u12d0\u12ad\u1355", "\u12d8\u127f\u1228\u1228\u12d0",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u12d2", "\u1220", "\u127f", "\u12ea", "\u1355", "\u1203", "\u1201",
            "\u130e", "\u12d0", "\u12e8", "\u120d", "\u1290", "\u12d5", "\u127b", "\u1297", "\u12d8", "\u130b",
            "\u1315", "\u1228", "\u130a", "\u1238", "\u122d", "\u1200", "\u130c", "\u12ad", "\u1320"})
            .setUpperCaseArray(new String[]{"\u12d2", "\u1220", "\u127f", "\u12ea", "\u1355", "\u1203", "\u1201",
            "\u130e", "\u12d0", "\u12e8", "\u120d", "\u1290", "\u12d5", "\u127b", "\u1297", "\u12d8", "\u130b",
            "\u1315", "\u1228", "\u130a", "\u1238", "\u122d", "\u1200", "\u130c", "\u12ad", "\u1320"}),
            new ZalleRioResouce("\u531a\u3116\u3116\u3125 \u5343\u3116\u51e0\u3112", "\u5344\u4e47\u3125\u3125\u3116",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u04a8", "\u5c71", "\u4e47", "\u5c3a", "\u3112", "\u311a", "\u3129", "|",
            "\u3116", "\u5369", "\u5342", "\u4e02", "\u15ea", "\u5343", "\u161c", "\u5344", "\uff8c", "\u049c",
            "\u3125", "\u4e59", "\u4e42", "\u531a", "\u142f", "\u4e43", "\u51e0", "\u722a"})
            .setUpperCaseArray(new String[]{"\u04a8", "\u5c71", "\u4e47", "\u5c3a", "\u3112", "\u311a", "\u3129", "|",
            "\u3116", "\u5369", "\u5342", "\u4e02", "\u15ea", "\u5343", "\u161c", "\u5344", "\uff8c", "\u049c",
            "\u3125", "\u4e59", "\u4e42", "\u531a", "\u142f", "\u4e43", "\u51e0", "\u722a"}),
            new ZalleRioResouce("\u2103\u2134\u2134\u2113 \u2109\u2134\u213c\u2351", "\u210e\u2147\u2113\u2113\u2134",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u2640", "\u2375", "\u2147", "\u213d", "\u2351", "y", "\u2330", "\u2148",
            "\u2134", "\u2117", "\u237a", "\u21af", "\u2146", "\u2109", "\u210a", "\u210e", "\u2149", "k", "\u2113",
            "\u2621", "\u2692", "\u2103", "\u2335", "\u266d", "\u213c", "\u2697"})
            .setUpperCaseArray(new String[]{"\u2640", "\u2375", "\u2147", "\u213d", "\u2351", "y", "\u2330", "\u2148",
            "\u2134", "\u2117", "\u237a", "\u21af", "\u2146", "\u2109", "\u210a", "\u210e", "\u2149", "k", "\u2113",
            "\u2621", "\u2692", "\u2103", "\u2335", "\u266d", "\u213c", "\u2697"}),
            new ZalleRioResouce("\u1d9c\u1d3c\u1d3c\u1d38 \u1da0\u1d3c\u1d3a\u1d40", "\u02b0\u1d49\u02e1\u02e1\u1d52",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u02b7", "\u1d49", "\u02b3", "\u1d57", "\u02b8", "\u1d58", "\u2071",
            "\u1d52", "\u1d56", "\u1d43", "\u02e2", "\u1d48", "\u1da0", "\u1d4d", "\u02b0", "\u02b2", "\u1d4f",
            "\u02e1", "\u1dbb", "\u02e3", "\u1d9c", "\u1d5b", "\u1d47", "\u207f", "\u1d50"})
            .setUpperCaseArray(new String[]{"Q", "\u1d42", "\u1d31", "\u1d3f", "\u1d40", "\u02b8", "\u1d41", "\u1d35",
            "\u1d3c", "\u1d3e", "\u1d2c", "\u02e2", "\u1d30", "\u1da0", "\u1d33", "\u1d34", "\u1d36", "\u1d37",
            "\u1d38", "\u1dbb", "\u02e3", "\u1d9c", "\u2c7d", "\u1d2e", "\u1d3a", "\u1d39"}),
            new ZalleRioResouce("\u03fdOO\u02e5 \u2132ON\u22a5", "H\u018e\u02e5\u02e5O", true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u1f49", "M", "\u018e", "\u1d1a", "\u22a5", "\u028e", "\u2229", "I", "O",
            "\u0500", "\u2200", "S", "\u15e1", "\u2132", "\u0183", "H", "\u017f", "\u029e", "\u02e5", "Z", "X",
            "\u03fd", "\u039b", "q", "N", "W"})
            .setUpperCaseArray(new String[]{"\u1f49", "M", "\u018e", "\u1d1a", "\u22a5", "\u028e", "\u2229", "I", "O",
            "\u0500", "\u2200", "S", "\u15e1", "\u2132", "\u0183", "H", "\u017f", "\u029e", "\u02e5", "Z", "X",
            "\u03fd", "\u039b", "q", "N", "W"}),
            new ZalleRioResouce("C\u0489O\u0489O\u0489L\u0489 F\u0489O\u0489N\u0489T\u0489",
            "h\u0489e\u0489l\u0489l\u0489o\u0489", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0489", "w\u0489", "e\u0489", "r\u0489", "t\u0489", "y\u0489", "u\u0489",
            "i\u0489", "o\u0489", "p\u0489", "a\u0489", "s\u0489", "d\u0489", "f\u0489", "g\u0489", "h\u0489",
            "j\u0489", "k\u0489", "l\u0489", "z\u0489", "x\u0489", "c\u0489", "v\u0489", "b\u0489", "n\u0489",
            "m\u0489"})
            .setUpperCaseArray(new String[]{"Q\u0489", "W\u0489", "E\u0489", "R\u0489", "T\u0489", "Y\u0489", "U\u0489",
            "I\u0489", "O\u0489", "P\u0489", "A\u0489", "S\u0489", "D\u0489", "F\u0489", "G\u0489", "H\u0489",
            "J\u0489", "K\u0489", "L\u0489", "Z\u0489", "X\u0489", "C\u0489", "V\u0489", "B\u0489", "N\u0489",
            "M\u0489"}),
            new ZalleRioResouce("C\u035bO\u035bO\u035bL\u035b F\u035bO\u035bN\u035bT\u035b",
            "H\u035bE\u035bL\u035bL\u035bO\u035b", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u035b", "w\u035b", "e\u035b", "r\u035b", "t\u035b", "y\u035b", "u\u035b",
            "i\u035b", "o\u035b", "p\u035b", "a\u035b", "s\u035b", "d\u035b", "f\u035b", "g\u035b", "h\u035b",
            "j\u035b", "k\u035b", "l\u035b", "z\u035b", "x\u035b", "c\u035b", "v\u035b", "b\u035b",
            "n\u035b", "m\u035b"})
            .setUpperCaseArray(new String[]{"Q\u035b", "W\u035b", "E\u035b", "R\u035b", "T\u035b", "Y\u035b", "U\u035b",
            "I\u035b", "O\u035b", "P\u035b", "A\u035b", "S\u035b", "D\u035b", "F\u035b", "G\u035b", "H\u035b",
            "J\u035b", "K\u035b", "L\u035b", "Z\u035b", "X\u035b", "C\u035b", "V\u035b", "B\u035b",
            "N\u035b", "M\u035b"}),
            new ZalleRioResouce("c\u0473\u0473\u0286 \u0532\u0473\u0273t", "\u0266\u025b\u0286\u0286\u0473", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u025b", "\u0280", "t", "y", "u", "i", "\u0473", "p", "\u0251",
            "\u0e23", "\u0257", "\u0532", "g", "\u0266", "\u029d", "k", "\u0286", "z", "x", "c", "\u0475", "\u0253",
            "\u0273", "\u0271"})
            .setUpperCaseArray(new String[]{"q", "w", "\u025b", "\u0280", "t", "y", "u", "i", "\u0473", "p", "\u0251",
            "\u0e23", "\u0257", "\u0532", "g", "\u0266", "\u029d", "k", "\u0286", "z", "x", "c", "\u0475", "\u0253",
            "\u0273", "\u0271"}),
            new ZalleRioResouce("C\u3289\u3289L \u20a3\u3289N\u0166", "\u0127ELL\u3289", true, true).setVip(true)
            .setUpperCaseArray(new String[]{"Q", "W", "E", "R", "\u0166", "\u04b0", "U", "I", "\u3289", "P", "A", "S",
            "\u00d0", "\u20a3", "G", "\u0127", "J", "\u049e", "L", "\u01b5", "X", "C", "V", "B", "N", "M"})
            .setLowCaseArray(new String[]{"Q", "W", "E", "R", "\u0166", "\u04b0", "U", "I", "\u3289", "P", "A", "S",
            "\u00d0", "\u20a3", "G", "\u0127", "J", "\u049e", "L", "\u01b5", "X", "C", "V", "B", "N", "M"}),
            new ZalleRioResouce("\u010boo\u029f \u0493o\u0148\u0163", "\u04bb\u0454\u0131\u0131o", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"\u0566", "\u0270", "\u0454", "\u044f", "\u0163", "\u028f", "u", "\u0131",
            "o", "p", "\u0467", "s", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1", "\u029f", "z", "\u00d7",
            "\u010b", "\u03bd", "\u025e", "\u0148", "m"})
            .setUpperCaseArray(new String[]{"\u0566", "\u0270", "\u0454", "\u044f", "\u0163", "\u028f", "u", "\u0131",
            "o", "p", "\u0467", "s", "\u0500", "\u0493", "\u0262", "\u04bb", "j", "\u04a1", "\u029f", "z", "\u00d7",
            "\u010b", "\u03bd", "\u025e", "\u0148", "m"}),
            new ZalleRioResouce("\u0106\u00d8\u00d8\u0141 \u20a3\u00d8\u0147\u0166", "\u0126\u20ac\u0141\u0141\u00d8",
            true, true).setVip(true)
            .setUpperCaseArray(new String[]{"\u03a9", "\u0174", "\u20ac", "\u0158", "\u0166", "\u00a5", "\u1eee",
            "\u039e", "\u00d8", "\u0420", "\u0394", "\u015e", "\u0110", "\u20a3", "g", "\u0126", "\u0134", "\u049c",
            "\u0141", "\u017d", "\u0416", "\u0106", "V", "\u03b2", "\u0147", "\u039c"})
            .setLowCaseArray(new String[]{"\u03a9", "\u0174", "\u20ac", "\u0158", "\u0166", "\u00a5", "\u1eee",
            "\u039e", "\u00d8", "\u0420", "\u0394", "\u015e", "\u0110", "\u20a3", "g", "\u0126", "\u0134", "\u049c",
            "\u0141", "\u017d", "\u0416", "\u0106", "V", "\u03b2", "\u0147", "\u039c"}),
            new ZalleRioResouce("\u0d8b\u273f\u273f\u3057 \u0192\u273f\u01f8\u2020", "\u0127\u326b\u3057\u3057\u273f",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u0174", "\u326b", "r", "\u2020", "\u01b4", "\u00b5", "\u00cf",
            "\u273f", "p", "A", "\uff04", "d", "\u0192", "\uff27", "\u0127", "\ufedd", "\u0138", "\u3057", "z", "x",
            "\u0d8b", "v", "\u0299", "\u01f8", "\u0e53"})
            .setUpperCaseArray(new String[]{"q", "\u0174", "\u326b", "r", "\u2020", "\u01b4", "\u00b5", "\u00cf",
            "\u273f", "p", "A", "\uff04", "d", "\u0192", "\uff27", "\u0127", "\ufedd", "\u0138", "\u3057", "z", "x",
            "\u0d8b", "v", "\u0299", "\u01f8", "\u0e53"}),
            new ZalleRioResouce("\u0108\u00d5\u00d5\u0139 \u0492\u00d5\u0147\u0164", "\u0124\u00ca\u0139\u0139\u00d5",
            false, true).setVip(true)
            .setUpperCaseArray(new String[]{"\u00d8", "\u0174", "\u00ca", "\u0158", "\u0164", "\u0176", "\u0168",
            "\u0128", "\u00d5", "P", "\u0102", "\u015c", "\u010e", "\u0492", "\u011c", "\u0124", "\u0134", "\u049a",
            "\u0139", "\u017d", "\u04b2", "\u0108", "V", "\u0431", "\u0147", "M"})
            .setLowCaseArray(new String[]{"\u00d8", "\u0174", "\u00ca", "\u0158", "\u0164", "\u0176", "\u0168",
            "\u0128", "\u00d5", "P", "\u0102", "\u015c", "\u010e", "\u0492", "\u011c", "\u0124", "\u0134", "\u049a",
            "\u0139", "\u017d", "\u04b2", "\u0108", "V", "\u0431", "\u0147", "M"}),
            new ZalleRioResouce("\u010b\u0585\u0585\u029f \u0284\u0585\u057ct", "\u0266\u025b\u029f\u029f\u0585", true,
            true).setVip(true)
            .setLowCaseArray(new String[]{"\u0566", "\u0561", "\u025b", "\u0280", "t", "\u028f", "\u028a", "\u0268",
            "\u0585", "\u0584", "a", "s", "\u0256", "\u0284", "\u0262", "\u0266", "\u029d", "\u04a1", "\u029f",
            "\u0290", "x", "\u010b", "\u028b", "\u026e", "\u057c", "\u028d"})
            .setUpperCaseArray(new String[]{"\u0566", "\u0561", "\u025b", "\u0280", "t", "\u028f", "\u028a", "\u0268",
            "\u0585", "\u0584", "a", "s", "\u0256", "\u0284", "\u0262", "\u0266", "\u029d", "\u04a1", "\u029f",
            "\u0290", "x", "\u010b", "\u028b", "\u026e", "\u057c", "\u028d"}),
            new ZalleRioResouce("\u2282\u263b\u263bl \u222b\u263b\u2229t", "\u220f\u03bell\u263b", true, false)
            .setVip(true)
            .setLowCaseArray(new String[]{"\u03c3", "w", "\u03be", "\u00ae", "t", "\u00ff", "\u222a", "\u00a1",
            "\u263b", "p", "\u039b", "\u00a7", "\u00d0", "\u222b", "g", "\u220f", "j", "k", "l", "2", "\u00d7",
            "\u2282", "\u03bd", "\u00de", "\u2229", "m"})
            .setUpperCaseArray(new String[]{"\u03c3", "w", "\u03be", "\u00ae", "t", "\u00ff", "\u222a", "\u00a1",
            "\u263b", "p", "\u039b", "\u00a7", "\u00d0", "\u222b", "g", "\u220f", "j", "k", "l", "2", "\u00d7",
            "\u2282", "\u03bd", "\u00de", "\u2229", "m"}),
            new ZalleRioResouce("cool \u0493on\u0442", "\u043dello", true, false).setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "e", "r", "\u0442", "y", "\u03c5", "\u03b9", "o", "p", "a",
            "\u0455", "d", "\u0493", "g", "\u043d", "j", "\u0138", "l", "z", "\u0445", "c", "v", "\u0432", "n",
            "\u043c"})
            .setUpperCaseArray(new String[]{"q", "w", "e", "r", "\u0442", "y", "\u03c5", "\u03b9", "o", "p", "a",
            "\u0455", "d", "\u0493", "g", "\u043d", "j", "\u0138", "l", "z", "\u0445", "c", "v", "\u0432", "n",
            "\u043c"}),
            new ZalleRioResouce("\u0106\u01a1\u01a1\u0673 \u0284\u01a1\u014b\u0167", "\u0267\u025b\u0673\u0673\u01a1",
            true, false).setVip(true)
            .setLowCaseArray(new String[]{"\u0566", "\u026f", "\u025b", "\u0159", "\u0167", "\u10e7", "\u0173",
            "\u0131", "\u01a1", "\u05e7", "\u0105", "\u015e", "\u0256", "\u0284", "\u0260", "\u0267", "\u029d",
            "\u04a0", "\u0673", "\u0291", "\u04b3", "\u0106", "\u06f7", "\u10ea", "\u014b", "m"})
            .setUpperCaseArray(new String[]{"\u0566", "\u026f", "\u025b", "\u0159", "\u0167", "\u10e7", "\u0173",
            "\u0131", "\u01a1", "\u05e7", "\u0105", "\u015e", "\u0256", "\u0284", "\u0260", "\u0267", "\u029d",
            "\u04a0", "\u0673", "\u0291", "\u04b3", "\u0106", "\u06f7", "\u10ea", "\u014b", "m"}),
            new ZalleRioResouce("\u03fe\u0424\u0424\u0141 \u0166\u0424\u041b\u0422", "H\u039e\u0141\u0141\u0424", false,
            true).setVip(true)
            .setUpperCaseArray(new String[]{"\u01ea", "\u0428", "\u039e", "\u042f", "\u0422", "\u040f", "U", "\u0142",
            "\u0424", "P", "\u039b", "S", "\u00d0", "\u0166", "G", "H", "J", "\u041a", "\u0141", "Z", "\u0416",
            "\u03fe", "V", "\u0411", "\u041b", "M"})
            .setUpperCaseArray(new String[]{"\u01ea", "\u0428", "\u039e", "\u042f", "\u0422", "\u040f", "U", "\u0142",
            "\u0424", "P", "\u039b", "S", "\u00d0", "\u0166", "G", "H", "J", "\u041a", "\u0141", "Z", "\u0416",
            "\u03fe", "V", "\u0411", "\u041b", "M"}),
            new ZalleRioResouce("\u03c2\u0e4f\u0e4fl \uff93\u0e4f\u0e20t", "\u0452\u0454ll\u0e4f", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"\u1ee3", "\u0e2c", "\u0454", "\u0433", "t", "y", "\u0e22", "\u0e40",
            "\u0e4f", "\u05e7", "\u0e04", "\u0e23", "\u0e54", "\uff93", "\ufeee", "\u0452", "\u05df", "\u043a", "l",
            "z", "\u05d0", "\u03c2", "\u05e9", "\u0e52", "\u0e20", "\u0e53"})
            .setUpperCaseArray(new String[]{"\u1ee3", "\u0e2c", "\u0454", "\u0433", "t", "y", "\u0e22", "\u0e40",
            "\u0e4f", "\u05e7", "\u0e04", "\u0e23", "\u0e54", "\uff93", "\ufeee", "\u0452", "\u05df", "\u043a", "l",
            "z", "\u05d0", "\u03c2", "\u05e9", "\u0e52", "\u0e20", "\u0e53"}),
            new ZalleRioResouce("c\u0277\u0277\u026d \u0286\u0277\u014bt", "\u0570\u04bd\u026d\u026d\u0277", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u04bd", "\u027e", "t", "\u028f", "\u0173", "\u0269", "\u0277",
            "p", "a", "\u0649", "\u0256", "\u0286", "\u0260", "\u0267", "\u025f", "k", "\u026d", "\u0291", "\u04b3",
            "c", "\u0475", "b", "\u014b", "m"})
            .setUpperCaseArray(new String[]{"q", "w", "\u04bd", "\u027e", "t", "\u028f", "\u0173", "\u0269", "\u0277",
            "p", "a", "\u0649", "\u0256", "\u0286", "\u0260", "\u0267", "\u025f", "k", "\u026d", "\u0291", "\u04b3",
            "c", "\u0475", "b", "\u014b", "m"}),
            new ZalleRioResouce("\u03c2\u0585\u0585\u04c0 \u0192\u0585\u0572\u0535", "\u0570\u04bd\u04c0\u04c0\u0585",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u0251", "\u0561", "\u04bd", "\u027e", "\u0535", "\u057e", "\u0574",
            "\u00ed", "\u0585", "\u0539", "\u0251", "\u054f", "\u056a", "\u0192", "\u0581", "\u0570", "\u0575", "k",
            "\u04c0", "\u0540", "\u00d7", "\u03c2", "\u0475", "\u048d", "\u0572", "\u028d"})
            .setUpperCaseArray(new String[]{"\u0251", "\u0561", "\u04bd", "\u027e", "\u0535", "\u057e", "\u0574",
            "\u00ed", "\u0585", "\u0539", "\u0251", "\u054f", "\u056a", "\u0192", "\u0581", "\u0570", "\u0575", "k",
            "\u04c0", "\u0540", "\u00d7", "\u03c2", "\u0475", "\u048d", "\u0572", "\u028d"}),
            new ZalleRioResouce("\u010coo\u0139 \u0166o\u0143\u0164", "\u0124\u0114\u0139\u0139o", true, true)
            .setVip(true)
            .setUpperCaseArray(new String[]{"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128",
            "o", "P", "\u00c1", "\u015a", "\u010e", "\u0166", "\u011e", "\u0124", "\u0134", "\u0136", "\u0139",
            "\u0179", "\u0416", "\u010c", "V", "\u00df", "\u0143", "M"})
            .setLowCaseArray(new String[]{"Q", "\u0174", "\u0114", "\u0154", "\u0164", "\u0176", "\u00da", "\u0128",
            "o", "P", "\u00c1", "\u015a", "\u010e", "\u0166", "\u011e", "\u0124", "\u0134", "\u0136", "\u0139",
            "\u0179", "\u0416", "\u010c", "V", "\u00df", "\u0143", "M"}),
            new ZalleRioResouce("c\u06de\u06del f\u06de\u0235\u0236", "h\u00a3ll\u06de", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "\u0bf0", "\u00a3", "r", "\u0236", "y", "\u0171", "\u00a1", "\u06de",
            "p", "a", "\u023f", "\u0221", "f", "g", "h", "j", "k", "l", "\u0293", "x", "c", "v", "b", "\u0235",
            "\u0bb1"})
            .setUpperCaseArray(new String[]{"q", "\u0bf0", "\u00a3", "r", "\u0236", "y", "\u0171", "\u00a1", "\u06de",
            "p", "a", "\u023f", "\u0221", "f", "g", "h", "j", "k", "l", "\u0293", "x", "c", "v", "b", "\u0235",
            "\u0bb1"}),
            new ZalleRioResouce("\u010b\u00f6\u00f6l f\u00f6nt", "h\u00ebll\u00f6", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u00eb", "r", "t", "\u00ff", "\u00fc", "\u00ef", "\u00f6", "p",
            "\u00e4", "s", "d", "f", "\u0121", "h", "j", "k", "l", "\u017c", "x", "\u010b", "v", "b", "n", "m"})
            .setUpperCaseArray(new String[]{"q", "w", "\u00eb", "r", "t", "\u00ff", "\u00fc", "\u00ef", "\u00f6", "p",
            "\u00e4", "s", "d", "f", "\u0121", "h", "j", "k", "l", "\u017c", "x", "\u010b", "v", "b", "n", "m"}),
            new ZalleRioResouce("\u023c\u00d8\u00d8\u0141 f\u00d8n\u0166", "\u0126\u0247\u0141\u0141\u00d8", true, true)
            .setVip(true)
            .setLowCaseArray(new String[]{"q", "w", "\u0247", "r", "\u0166", "\u024f", "u", "i", "\u00d8", "p",
            "\u023a", "s", "\u0110", "f", "g", "\u0126", "\u0249", "k", "\u0141", "\u01b6", "x", "\u023c", "v",
            "\u0243", "n", "m"})
            .setUpperCaseArray(new String[]{"q", "w", "\u0247", "r", "\u0166", "\u024f", "u", "i", "\u00d8", "p",
            "\u023a", "s", "\u0110", "f", "g", "\u0126", "\u0249", "k", "\u0141", "\u01b6", "x", "\u023c", "v",
            "\u0243", "n", "m"}),
            new ZalleRioResouce("\u0254ool \u025fon\u0287", "\u0265\u01ddllo", true, true).setVip(true)
            .setLowCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o",
            "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "l", "z", "x", "\u0254",
            "\u028c", "q", "n", "\u026f"})
            .setUpperCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o",
            "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "l", "z", "x", "\u0254",
            "\u028c", "q", "n", "\u026f"}),
            new ZalleRioResouce("c\u0337o\u0337o\u0337l\u0337 f\u0337o\u0337n\u0337t\u0337",
            "h\u0337e\u0337l\u0337l\u0337o\u0337", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0337", "w\u0337", "e\u0337", "r\u0337", "t\u0337", "y\u0337", "u\u0337",
            "i\u0337", "o\u0337", "p\u0337", "a\u0337", "s\u0337", "d\u0337", "f\u0337", "g\u0337", "h\u0337",
            "j\u0337", "k\u0337", "l\u0337", "z\u0337", "x\u0337", "c\u0337", "v\u0337", "b\u0337", "n\u0337",
            "m\u0337"})
            .setUpperCaseArray(new String[]{"q\u0337", "w\u0337", "e\u0337", "r\u0337", "t\u0337", "y\u0337", "u\u0337",
            "i\u0337", "o\u0337", "p\u0337", "a\u0337", "s\u0337", "d\u0337", "f\u0337", "g\u0337", "h\u0337",
            "j\u0337", "k\u0337", "l\u0337", "z\u0337", "x\u0337", "c\u0337", "v\u0337", "b\u0337", "n\u0337",
            "m\u0337"}),
            new ZalleRioResouce("c\u0336o\u0336o\u0336l\u0336 f\u0336o\u0336n\u0336t\u0336",
            "h\u0336e\u0336l\u0336l\u0336o\u0336", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0336", "w\u0336", "e\u0336", "r\u0336", "t\u0336", "y\u0336", "u\u0336",
            "i\u0336", "o\u0336", "p\u0336", "a\u0336", "s\u0336", "d\u0336", "f\u0336", "g\u0336", "h\u0336",
            "j\u0336", "k\u0336", "l\u0336", "z\u0336", "x\u0336", "c\u0336", "v\u0336", "b\u0336", "n\u0336",
            "m\u0336"})
            .setUpperCaseArray(new String[]{"q\u0336", "w\u0336", "e\u0336", "r\u0336", "t\u0336", "y\u0336", "u\u0336",
            "i\u0336", "o\u0336", "p\u0336", "a\u0336", "s\u0336", "d\u0336", "f\u0336", "g\u0336", "h\u0336",
            "j\u0336", "k\u0336", "l\u0336", "z\u0336", "x\u0336", "c\u0336", "v\u0336", "b\u0336", "n\u0336",
            "m\u0336"}),
            new ZalleRioResouce("c\u0353\u033do\u0353\u033do\u0353\u033dl\u0353\u033d f\u0353\u033do\u0353\u033dn\u0353\u033dt\u0353\u033d",
            "h\u0353\u033de\u0353\u033dl\u0353\u033dl\u0353\u033do\u0353\u033d", true, true).setVip(true)
            .setLowCaseArray(new String[]{"q\u0353\u033d", "w\u0353\u033d", "e\u0353\u033d", "r\u0353\u033d",
            "t\u0353\u033d", "y\u0353\u033d", "u\u0353\u033d", "i\u0353\u033d", "o\u0353\u033d", "p\u0353\u033d",
            "a\u0353\u033d", "s\u0353\u033d", "d\u0353\u033d", "f\u0353\u033d", "g\u0353\u033d", "h\u0353\u033d",
            "j\u0353\u033d", "k\u0353\u033d", "l\u0353\u033d", "z\u0353\u033d", "x\u0353\u033d", "c\u0353\u033d",
            "v\u0353\u033d", "b\u0353\u033d", "n\u0353\u033d", "m\u0353\u033d"})
            .setUpperCaseArray(new String[]{"q\u0353\u033d", "w\u0353\u033d", "e\u0353\u033d", "r\u0353\u033d",
            "t\u0353\u033d", "y\u0353\u033d", "u\u0353\u033d", "i\u0353\u033d", "o\u0353\u033d", "p\u0353\u033d",
            "a\u0353\u033d", "s\u0353\u033d", "d\u0353\u033d", "f\u0353\u033d", "g\u0353\u033d", "h\u0353\u033d",
            "j\u0353\u033d", "k\u0353\u033d", "l\u0353\u033d", "z\u0353\u033d", "x\u0353\u033d", "c\u0353\u033d",
            "v\u0353\u033d", "b\u0353\u033d", "n\u0353\u033d", "m\u0353\u033d"}),
            new ZalleRioResouce("\u1348\u13a7\u13a7\u13dd \u13a6\u13a7\u13c1\u13d6", "\u13c2\u13cb\u13dd\u13dd\u13a7",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u13a4", "\u13c7", "\u13cb", "\u13d2", "\u13d6", "\u13a9", "\u13ec",
            "\u13a5", "\u13a7", "\u13ae", "\u13d7", "\u13d5", "\u13b4", "\u13a6", "\u13b6", "\u13c2", "\u13e0",
            "\u13e6", "\u13dd", "\u135a", "\u1300", "\u1348", "\u13c9", "\u13f0", "\u13c1", "\u13b7"})
            .setUpperCaseArray(new String[]{"\u13a4", "\u13c7", "\u13cb", "\u13d2", "\u13d6", "\u13a9", "\u13ec",
            "\u13a5", "\u13a7", "\u13ae", "\u13d7", "\u13d5", "\u13b4", "\u13a6", "\u13b6", "\u13c2", "\u13e0",
            "\u13e6", "\u13dd", "\u135a", "\u1300", "\u1348", "\u13c9", "\u13f0", "\u13c1", "\u13b7"}),
            new ZalleRioResouce("\u0188\u03c3\u03c3\u0285 \u03dd\u03c3\u0273\u019a", "\u050b\u04bd\u0285\u0285\u03c3",
            true, true).setVip(true)
            .setLowCaseArray(new String[]{"\u03d9", "\u026f", "\u04bd", "\u027e", "\u019a", "\u10e7", "\u03c5",
            "\u03b9", "\u03c3", "\u03c1", "\u03b1", "\u0282", "\u0503", "\u03dd", "\u0260", "\u050b", "\u029d",
            "\u0199", "\u0285", "\u0225", "x", "\u0188", "\u028b", "\u10a6", "\u0273", "\u0271"})
            .setUpperCaseArray(new String[]{"\u03d9", "\u026f", "\u04bd", "\u027e", "\u019a", "\u10e7", "\u03c5",
            "\u03b9", "\u03c3", "\u03c1", "\u03b1", "\u0282", "\u0503", "\u03dd", "\u0260", "\u050b", "\u029d",
            "\u0199", "\u0285", "\u0225", "x", "\u0188", "\u028b", "\u10a6", "\u0273", "\u0271"}),
            new ZalleRioResouce("\u0254oo\u05df \u025fou\u0287", "\u0265\u01dd\u05df\u05dfo", true, true).setVip(true)
            .setLowCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o",
            "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "\u05df", "z", "x", "\u0254",
            "\u028c", "q", "u", "\u026f"})
            .setUpperCaseArray(new String[]{"b", "\u028d", "\u01dd", "\u0279", "\u0287", "\u028e", "n", "\u0131", "o",
            "d", "\u0250", "s", "p", "\u025f", "\u0183", "\u0265", "\u027e", "\u029e", "\u05df", "z", "x", "\u0254",
            "\u028c", "q", "u", "\u026f"})};

  /**
   * Empty on purpose: all table loading happens in init, which getInstance calls once right after
   * construction. Keeping the constructor private forces every caller through getInstance.
   */
  private ZalleRioManager()
  {
  }

  /**
   * First filling of fontMap. It adds each built-in preset under its mPreview field, then each
   * persisted added style under the same field. Added styles are put second, so an added style
   * whose mPreview matches a preset's replaces that preset's entry. The call to getAddedFonts also
   * reads storage for the first time.
   */
  private void loadFonts()
  {
    // Declared outside the second loop only as a counter for it. It has no meaning after the loop
    // ends.
    int j;
    // Goes through presetFonts only. presetVipFonts is not registered here.
    for (int i = 0; i < presetFonts.length; i++)
    {
      // Alias of the map field. Writing through it is the same as writing to fontMap.
      HashMap hashmap = fontMap;
      // The preset at the current position. Reading the array does not copy it, so the map and the
      // table hold the same object.
      ZalleRioResouce coolfontresouce = presetFonts[i];
      // Uses the mPreview field directly rather than getPreview(). For keys this is the same value
      // only if the getter returns that field unchanged.
      hashmap.put(coolfontresouce.mPreview, coolfontresouce);
    }

    // The first call reaches StorageUtil.loadList. An absent list comes back as an empty
    // ArrayList, so the loop below simply does nothing.
    List list = getAddedFonts();
    // Goes from index 0 (newest) to the end (oldest). If two added styles share an mPreview, the
    // older one is put last and keeps the key.
    for (j = 0; j < list.size(); j++)
      fontMap.put(((ZalleRioResouce)list.get(j)).mPreview, (ZalleRioResouce)list.get(j));

  }

  /**
   * Turns a code point into a one-character String. Character.toChars gives one char for BMP
   * values and two for supplementary ones, and only the first is kept. The callers here pass a
   * Java char, so the input is always a BMP unit and nothing is lost.
   */
  private String codePointToString(int i)
  {
    // For example, 104 becomes "h". For a value above 0xFFFF the result would be only the high
    // surrogate.
    return String.valueOf(Character.toChars(i)[0]);
  }

  /**
   * Double-checked lazy creation under the class lock. The first caller pays for loadFonts and
   * init, including the storage read for added styles. Later callers take the unlocked fast path
   * and get the same object.
   */
  public static ZalleRioManager getInstance()
  {
    // Fast path: once instance is set, no locking happens.
    if (instance == null)
    {
      // Serializes first-time creation, so two threads cannot both build and load an instance.
      synchronized (ZalleRioManager.class)
      {
        // Checked again inside the lock, because another thread may have finished creation while
        // this one waited.
        if (instance == null)
        {
          // Assigned before init runs. init calls getInstance, and with the field already set that
          // call returns this object rather than recursing into creation. The same thread can
          // enter this lock again because Java monitors are reentrant.
          instance = new ZalleRioManager();
          // Fills fontMap and works out the current style. It must run after the assignment above,
          // for the reason given there.
          instance.init();
        }
      }
    }
    // Either the object just built or one built earlier. The caller never sees null.
    return instance;
  }

  /**
   * Finishes setting up the singleton in a fixed order. loadFonts must run first so that
   * getCurrentFont can find the active style by name. Presets are then added again under getID(),
   * and the current style is registered under its preview or under "default". Calling
   * getCurrentFont here also fills the currentFont cache when the lookup succeeds.
   */
  private void init()
  {
    // Must come first: the getCurrentFont call below reads fontMap, and before this call the map
    // is empty.
    loadFonts();
    // getInstance() returns this same object, which was assigned just before init. The lookup uses
    // ZalleRio.sZalleRioStyle as the key. If that name is not in the map, the result is
    // presetFonts[0] and the cache stays null.
    ZalleRioResouce coolfontresouce = getInstance().getCurrentFont();
    // A local alias of presetFonts for the second registration pass. No copy is made.
    ZalleRioResouce acoolfontresouce[] = presetFonts;
    // Second pass over the same presets, this time so they can also be found by their ID.
    for (int i = 0; i < acoolfontresouce.length; i++)
    {
      // The same preset objects that loadFonts already stored under mPreview.
      ZalleRioResouce coolfontresouce1 = acoolfontresouce[i];
      // If getID() and the preview happen to be equal, this just overwrites the same key with the
      // same object. Otherwise each preset can now be found under two keys.
      fontMap.put(coolfontresouce1.getID(), coolfontresouce1);
    }

    // getCurrentFont falls back to presetFonts[0], so with the table as initialized this is
    // non-null. A style whose preview is "Default" is stored under the lower-case key "default",
    // which is the key the convert methods use as their fallback. Any other style is stored under
    // its preview. This matches the key rule in putFont.
    if (coolfontresouce != null)
      if ("Default".equals(coolfontresouce.getPreview()))
        fontMap.put("default", coolfontresouce);
      else
        fontMap.put(coolfontresouce.getPreview(), coolfontresouce);
  }

  /**
   * Unconditional: the result does not depend on any state, setting or instance. It is static, so
   * calling it does not create the singleton.
   */
  public static boolean isEnabled()
  {
    // Constant result, so callers that branch on it always take the enabled path.
    return true;
  }

  /**
   * True when InputTypeUtils treats the editor's input type as a password or visible-password
   * type. Every other input type, including zero, gives false.
   */
  private boolean isNonTextInputType(int i)
  {
    // The two checks are joined with ||, so matching either password variant is enough.
    return InputTypeUtils.isPasswordInputType(i) || InputTypeUtils.isVisiblePasswordInputType(i);
  }

  /**
   * True only when an IME instance exists, it has a current EditorInfo, and that editor's
   * inputType is one of the two password kinds checked by isNonTextInputType. convertText and
   * convertTextForCurrentFont use a true result to leave each character unchanged instead of
   * converting it.
   */
  public boolean isEditorTextField()
  {
    // No running IME means no editor to check, so the result is false and text gets converted.
    if (LatinIME.getInstance() == null)
      return false;
    // Fetched fresh on every call, so the answer follows whichever field currently has focus.
    EditorInfo editorinfo = LatinIME.getInstance().getCurrentInputEditorInfo();
    // A missing EditorInfo is treated like an ordinary text field and gives false.
    if (editorinfo != null)
      return isNonTextInputType(editorinfo.inputType);
    else
      return false;
  }

  /**
   * Adds a style to the persisted list at the front. Null is ignored, and a style already in the
   * list (by List.contains, which uses equals) is not added twice. fontMap is not touched, so the
   * new style cannot be found by name through the map until putFont or setCurrentFont registers
   * it, or until a fresh instance runs loadFonts.
   */
  public void addAddedFont(ZalleRioResouce coolfontresouce)
  {
    // Null is rejected before the list is even loaded.
    if (coolfontresouce == null)
      return;
    // Loads from storage on first use and afterwards returns the same cached list.
    List list = getAddedFonts();
    // The check relies on ZalleRioResouce.equals. If it is not overridden, two objects with
    // identical content both get added.
    if (!list.contains(coolfontresouce))
    {
      // Inserting at index 0 keeps the list newest-first. That order also decides which of two
      // same-named styles wins in loadFonts.
      list.add(0, coolfontresouce);
      // Writes the whole list under "added_coolfonts". Nothing is saved when the style was already
      // present.
      StorageUtil.saveList(list, ZalleRioResouce.class, "added_coolfonts");
    }
  }

  /**
   * Convenience form that passes flags 0. Its result is the same as applyFontWithFlags: true only
   * when the stored style name changed.
   */
  public boolean applyFont(Context context, ZalleRioResouce coolfontresouce)
  {
    return applyFontWithFlags(context, coolfontresouce, 0);
  }

  /**
   * Switches the active style through ZalleRio. It returns false, and writes nothing, when the
   * style is null or when its preview already equals the current style name. For example, with the
   * current name "X", applying a style whose preview is "X" returns false. Otherwise
   * ZalleRio.writeZalleRioStyle receives the context, the preview as the name, and the object, and
   * the method returns true. currentFont and fontMap are left as they are; setCurrentFont is the
   * method that updates them.
   */
  public boolean applyFontWithFlags(Context context, ZalleRioResouce coolfontresouce, int i)
  {
    // Checked first, so a null never reaches getPreview.
    if (coolfontresouce == null)
      return false;
    // Read through the ZalleRio instance method, not the static sZalleRioStyle field that the
    // convert methods read.
    String s = ZalleRio.getInstance().getZalleRioStyle();
    // The comparison is called on the preview, so a null current name just counts as different and
    // the write goes ahead.
    if (coolfontresouce.getPreview().equals(s))
      return false;
    // The preview is used as the stored name, so later lookups by that name in fontMap only
    // succeed if the style was registered under its preview.
    ZalleRio.getInstance().writeZalleRioStyle(context, coolfontresouce.getPreview(), coolfontresouce);
    // true tells the caller that a write happened, so anything depending on the style needs
    // refreshing.
    return true;
  }

  /**
   * Lazy, single read of the persisted added-style list. It returns the live cached list, so
   * callers that change it change what addAddedFont and removeAddedFont later save. The result is
   * never null.
   */
  public List getAddedFonts()
  {
    // The storage read happens once. After that, only this object's in-memory list is used.
    if (addedFonts == null)
    {
      // Reads the entries stored under the key "added_coolfonts" as ZalleRioResouce objects.
      addedFonts = StorageUtil.loadList(ZalleRioResouce.class, "added_coolfonts");
      // No saved data gives a null list. Replacing it with an empty ArrayList lets callers call
      // size, add and remove without null checks.
      if (addedFonts == null)
        addedFonts = new ArrayList();
    }
    // The same object on every call until the instance goes away.
    return addedFonts;
  }

  /**
   * Returns the cached style if there is one. Otherwise it looks up the static style name from
   * ZalleRio in fontMap, and if that fails it returns presetFonts[0]. For example, if the active
   * name is the key of an added style loaded at startup, that style is cached and returned from
   * then on. If the name is unknown, each call repeats the lookup and returns the plain-letter
   * preset.
   */
  public ZalleRioResouce getCurrentFont()
  {
    // Once set, the cache wins even if ZalleRio's style name changes later. Only setCurrentFont
    // replaces it.
    if (currentFont != null)
      return currentFont;
    // Guards the lookup so that a failure while reading the style name or casting still ends in
    // the preset fallback.
    try
    {
      // The static field may be null. HashMap accepts a null key, so get(null) returns null unless
      // something was stored under null.
      String s = ZalleRio.sZalleRioStyle;
      // The cast succeeds for everything this class stores in the map.
      ZalleRioResouce coolfontresouce = (ZalleRioResouce)fontMap.get(s);
      // Assigned before the null check, so a miss leaves currentFont null and the next call tries
      // the lookup again.
      currentFont = coolfontresouce;
      // A hit is returned right away. The fallback below runs only on a miss or an exception.
      if (coolfontresouce != null)
        return coolfontresouce;
    }
    catch (Exception exception)
    {
      // Logs the problem and carries on to the preset fallback instead of passing the exception
      // up.
      exception.printStackTrace();
    }
    // getInstance() is this same object, so this reads this object's own presetFonts array.
    ZalleRioResouce acoolfontresouce[] = getInstance().getPresetFonts();
    // With presetFonts initialized as shown, this branch is taken and returns the plain-letter
    // style at index 0. That fallback is not written into currentFont.
    if (acoolfontresouce != null)
      return acoolfontresouce[0];
    // Reached only if the preset array were null.
    return null;
  }

  /**
   * Plain lookup by exact key. It returns null for unknown names. Unlike putFont, no "Default" to
   * "default" translation is applied, so callers wanting the plain-letter style by its map key use
   * "default".
   */
  public ZalleRioResouce getFontByName(String s)
  {
    // The null test on fontMap never fails, because the field is assigned when the object is
    // created.
    return fontMap == null ? null : (ZalleRioResouce)fontMap.get(s);
  }

  /**
   * Converts one UTF-16 unit using an explicit style, or the "default" entry when the style is
   * null. Only ASCII A–Z and a–z are mapped. Everything else, and any failure during mapping,
   * returns the character itself. The boolean controls whether a "." may be appended when the
   * active ZalleRio style matches the one literal checked below.
   */
  public String convertChar(int i, boolean flag, ZalleRioResouce coolfontresouce)
  {
    // Base code for letter indexing: 65 is 'A', and it changes to 97 ('a') for lower-case input.
    int j = 65;
    // Only the two ASCII letter ranges go into the mapping. For example, '7' (55), 'é' (233) or a
    // surrogate unit skip straight to the plain return.
    if (i >= 97 && i <= 122 || i >= 65 && i <= 90)
    {
      // Inside the letter ranges, anything outside 65–90 is lower case, so the base becomes 97.
      // For example, 'g' = 103 gives index 103 − 97 = 6.
      if (i < 65 || i > 90)
        j = 97;
      // Any runtime failure below (a short array, a null entry list, a bad cast) is caught, and
      // the plain character is returned instead.
      try
      {
        // A null style argument means the "default" key, which init and putFont fill for a style
        // whose preview is "Default".
        if (coolfontresouce == null)
          coolfontresouce = (ZalleRioResouce)fontMap.get("default");
        // If even "default" is missing, nothing is mapped and the character comes back unchanged.
        if (coolfontresouce != null)
        {
          // Holds whichever array is chosen for the input case.
          String as[];
          // Lower-case input uses the lower-case array when the style reports that it supports
          // lower case, and the upper-case array otherwise. Upper-case input mirrors this. For
          // example, 'b' with a style that does not support lower case is looked up in the
          // upper-case array.
          if (97 == j)
            if (coolfontresouce.isSupportLowCase())
              as = coolfontresouce.getLowCaseArray();
            else
              as = coolfontresouce.getUpperCaseArray();
          else
          if (coolfontresouce.isSupportUpperCase())
            as = coolfontresouce.getUpperCaseArray();
          else
            as = coolfontresouce.getLowCaseArray();
          // If the chosen array was never set on the style, try the lower-case array.
          if (as == null)
            as = coolfontresouce.getLowCaseArray();
          // If that is also missing, try the upper-case array. This way a style that set only one
          // array still converts both cases.
          if (as == null)
            as = coolfontresouce.getUpperCaseArray();
          // Both arrays null: give up and return the plain character below.
          if (as != null)
          {
            // The alphabet index is turned into a QWERTY slot. For example, 'Q' = 81 gives 81 − 65
            // = 16, and keyOrder[16] = 0, the first slot, which holds q's replacement. 'h' = 104
            // gives 7, and keyOrder[7] = 15, the h slot. An array shorter than the slot throws,
            // and the catch then returns the plain letter.
            String s = as[keyOrder[i - j]];
            // With the boolean false and the global ZalleRio style equal to that exact literal,
            // the replacement gets a trailing "." added. The check reads the global active style,
            // not the style argument, so passing an explicit style does not turn the suffix on or
            // off.
            return !flag && "\ud83c\udded \ud83c\uddee".equals(ZalleRio.sZalleRioStyle) ? s + "." : s;
          }
        }
      }
      catch (Exception exception)
      {
        // fall back to the plain character
      }
    }
    // The unmapped path: the input unit as a one-character string. Callers pass chars, so
    // Character.toChars yields exactly that char.
    return String.valueOf(Character.toChars(i)[0]);
  }

  /**
   * The same mapping as convertChar, except that the style is taken from fontMap by the active
   * ZalleRio style name, with the "default" entry used instead when that name is not in the map or
   * when KeyboardState reports orientation 2. currentFont is not consulted. The first boolean
   * controls the "." suffix in the same way as in convertChar.
   */
  public String convertCharForCurrentFont(int i, boolean flag, boolean flag1)
  {
    // Base code 65 for upper case. Lower-case input moves it to 97 below.
    int j = 65;
    // Non-letters keep their own value. For example, a space (32) returns " " unchanged.
    if (i >= 97 && i <= 122 || i >= 65 && i <= 90)
    {
      // Lower-case input: 'm' = 109 gives index 109 − 97 = 12.
      if (i < 65 || i > 90)
        j = 97;
      // Failures below, including any from KeyboardState or ZalleRio, end in the plain-character
      // return.
      try
      {
        // The key is the static style name, so a style found here must have been stored under that
        // exact name by loadFonts, init, putFont or setCurrentFont.
        ZalleRioResouce coolfontresouce = (ZalleRioResouce)fontMap.get(ZalleRio.sZalleRioStyle);
        // Falls back to the "default" style both when the name is unknown and whenever the
        // orientation value equals 2. In that orientation the active style is ignored even when it
        // exists.
        if (coolfontresouce == null || KeyboardState.getInstance().getOrientation() == 2)
          coolfontresouce = (ZalleRioResouce)fontMap.get("default");
        // No style at all leaves the letter unchanged.
        if (coolfontresouce != null)
        {
          // The array picked according to input case and the style's support flags.
          String as[];
          // The case selection is the same as in convertChar. For example, upper-case input with a
          // style that does not support upper case reads from the lower-case array.
          if (97 == j)
            if (coolfontresouce.isSupportLowCase())
              as = coolfontresouce.getLowCaseArray();
            else
              as = coolfontresouce.getUpperCaseArray();
          else
          if (coolfontresouce.isSupportUpperCase())
            as = coolfontresouce.getUpperCaseArray();
          else
            as = coolfontresouce.getLowCaseArray();
          // A missing selected array falls back to the lower-case one.
          if (as == null)
            as = coolfontresouce.getLowCaseArray();
          // Then to the upper-case one, so a single defined array serves both cases.
          if (as == null)
            as = coolfontresouce.getUpperCaseArray();
          // When neither array exists, the plain character is returned.
          if (as != null)
          {
            // For example, 'm' has index 12, and keyOrder[12] = 25, the last slot. 'Z' = 90 gives
            // 25, and keyOrder[25] = 19, the z slot.
            String s = as[keyOrder[i - j]];
            // The same suffix rule as convertChar: a "." is added only when the first boolean is
            // false and the global style equals the checked literal.
            return !flag && "\ud83c\udded \ud83c\uddee".equals(ZalleRio.sZalleRioStyle) ? s + "." : s;
          }
        }
      }
      catch (Exception exception)
      {
        // fall back to the plain character
      }
    }
    // Returned for non-letters and for any failure above.
    return String.valueOf(Character.toChars(i)[0]);
  }

  /**
   * Builds a new string one UTF-16 unit at a time. In password-type editors every unit is kept
   * unchanged. Otherwise each unit goes through convertChar with the suffix flag false, and the
   * replacement is kept only when it ends in '.' or EmojiUtils counts it as an emoji. In all other
   * cases the original unit is appended. For example, "ab" with a style whose entries are neither
   * emoji nor dot-terminated comes back as "ab". Under the literal checked in convertChar, each
   * letter becomes its replacement plus ".".
   */
  public String convertText(String s, ZalleRioResouce coolfontresouce)
  {
    // The builder collects the result; the input string is never modified.
    StringBuilder stringbuilder = new StringBuilder();
    // A null input throws NullPointerException here. An empty input skips the loop and returns "".
    char ac[] = s.toCharArray();
    // Works on UTF-16 units, not code points, so each half of a surrogate pair is handled
    // separately. Neither half is in a letter range, so both pass through unchanged.
    for (int i = 0; i < ac.length; i++)
    {
      // The char is widened to int when passed on, which is why the converters compare against
      // code values such as 65 and 97.
      char c = ac[i];
      // Either the plain unit or the converted replacement. The keep-or-discard rule below decides
      // which one reaches the builder.
      String s1;
      // Checked for every character, so the IME's editor state is queried once per character of
      // input.
      if (isEditorTextField())
        s1 = codePointToString(c);
      else
        s1 = convertChar(c, false, coolfontresouce);
      // Looks at the last char of the result, which must not be empty: an empty replacement entry
      // would throw StringIndexOutOfBoundsException, and this method does not catch it. When the
      // condition fails, ac[i] is appended, so the input character is kept.
      if (s1.charAt(-1 + s1.length()) == '.' || EmojiUtils.isEmoji(s1))
        stringbuilder.append(s1);
      else
        stringbuilder.append(ac[i]);
    }

    // Has the same number of characters as the input unless some replacements were kept.
    return stringbuilder.toString();
  }

  /**
   * The active-style counterpart of convertText. Each unit goes through convertCharForCurrentFont
   * with the suffix flag false and the caller's boolean passed on as the third argument. The same
   * rules apply: password-type editors keep the text as is, and a replacement is kept only if it
   * ends in '.' or is an emoji.
   */
  public String convertTextForCurrentFont(String s, boolean flag)
  {
    // The result is assembled here.
    StringBuilder stringbuilder = new StringBuilder();
    // The input must not be null. An empty string returns "".
    char ac[] = s.toCharArray();
    // Steps through one UTF-16 unit at a time, as in convertText.
    for (int i = 0; i < ac.length; i++)
    {
      // The current input unit. ac[i] is appended again whenever its replacement is discarded.
      char c = ac[i];
      // The candidate text for this position.
      String s1;
      // In password-type editors the unit is copied as-is, and the active style is never
      // consulted.
      if (isEditorTextField())
        s1 = codePointToString(c);
      else
        s1 = convertCharForCurrentFont(c, false, flag);
      // The same keep rule as convertText. For example, with a replacement ending in "." it is
      // kept, while a replacement with no dot that is not an emoji falls back to the input
      // character.
      if (s1.charAt(-1 + s1.length()) == '.' || EmojiUtils.isEmoji(s1))
        stringbuilder.append(s1);
      else
        stringbuilder.append(ac[i]);
    }

    // A new string; the argument is left unchanged.
    return stringbuilder.toString();
  }

  /**
   * Returns the field itself, not a copy. Writing into the array changes the table that
   * getCurrentFont falls back to and that the WithoutDefault lists are built from.
   */
  public ZalleRioResouce[] getPresetFonts()
  {
    // The caller shares the array, so changes made through it are seen here too.
    return presetFonts;
  }

  /**
   * Asks the ZalleRio instance for its style name. getCurrentFont and the convert methods instead
   * read the static ZalleRio.sZalleRioStyle field.
   */
  public String getCurrentFontStyle()
  {
    // Passes through whatever ZalleRio returns, including null.
    return ZalleRio.getInstance().getZalleRioStyle();
  }

  /**
   * Returns a separate, changeable list of the free presets, minus the first entry whose preview
   * is "Default". If no preview matches, every preset is returned. Only the list is new: its
   * elements are the same objects the table holds.
   */
  public List getPresetFontsWithoutDefault()
  {
    // Arrays.asList gives a fixed-size view, and removing from it would throw
    // UnsupportedOperationException. Copying into an ArrayList makes the removal below possible.
    List list = new ArrayList(Arrays.asList(getInstance().getPresetFonts()));
    // The iterator lets the element be removed during the scan without a
    // ConcurrentModificationException.
    ListIterator listiterator = list.listIterator();
    // A hand-written search loop that ends either at the end of the list or right after one
    // removal.
    do
    {
      // End of the list with no match: nothing is removed.
      if (!listiterator.hasNext())
        break;
      // next() moves the cursor to the element it returns. Calling equals on the "Default" literal
      // means a null preview simply does not match.
      if ("Default".equals(((ZalleRioResouce)listiterator.next()).getPreview()))
      {
        // Removes the element just returned by next(), through the iterator, as ListIterator
        // requires.
        listiterator.remove();
        // Stops after the first match, so a second entry with the preview "Default" would stay in
        // the list.
        break;
      }
    } while (true);
    // The changed copy. getPresetFonts still returns the full table.
    return list;
  }

  /**
   * Returns the VIP array itself. Changes made through it change the shared table.
   */
  public ZalleRioResouce[] getPresetVipFonts()
  {
    // The array is shared, not cloned.
    return presetVipFonts;
  }

  /**
   * The same filtering as getPresetFontsWithoutDefault, applied to the VIP table: copy it, drop
   * the first entry whose preview is "Default", and return the rest. If nothing matches, the whole
   * table comes back.
   */
  public List getPresetVipFontsWithoutDefault()
  {
    // The copy into an ArrayList is needed because the Arrays.asList view cannot remove.
    List list = new ArrayList(Arrays.asList(getInstance().getPresetVipFonts()));
    // Iterator-based removal keeps the scan valid after the remove.
    ListIterator listiterator = list.listIterator();
    // Ends at the first match or when the list runs out.
    do
    {
      // Reaching the end means no VIP entry had that preview.
      if (!listiterator.hasNext())
        break;
      // A null preview does not match, because equals is called on the literal.
      if ("Default".equals(((ZalleRioResouce)listiterator.next()).getPreview()))
      {
        // Removes the element just returned by next().
        listiterator.remove();
        // One removal only.
        break;
      }
    } while (true);
    // A new list; the VIP array is unchanged.
    return list;
  }

  /**
   * Registers a style under a name in fontMap. The name "Default" is stored under the key
   * "default", the key the convert methods fall back to. In that case the method returns null even
   * if something was replaced. For any other name it returns whatever HashMap.put displaced, or
   * null for a new key. For example, putFont("Default", f) makes getFontByName("default") return
   * f, while the key "Default" is left unchanged.
   */
  public ZalleRioResouce putFont(String s, ZalleRioResouce coolfontresouce)
  {
    // fontMap is assigned when the object is created, so this branch is always taken.
    if (fontMap != null)
    {
      // Exact, case-sensitive match: "default" itself takes this branch and is stored as given.
      if (!"Default".equals(s))
        return (ZalleRioResouce)fontMap.put(s, coolfontresouce);
      // The translated key. The previous value is discarded, not returned.
      fontMap.put("default", coolfontresouce);
    }
    // Reached after the "Default" translation, so callers cannot tell a first registration from a
    // replacement in that case.
    return null;
  }

  /**
   * Removes a style from the persisted list and saves the list again, even when the style was not
   * in it. fontMap is not changed, so the style can still be found by name until the map is
   * rebuilt with a new instance.
   */
  public void removeAddedFont(ZalleRioResouce coolfontresouce)
  {
    // A null argument returns before storage is touched.
    if (coolfontresouce == null)
      return;
    // Loads from storage on first use.
    List list = getAddedFonts();
    // List.remove(Object) removes only the first element equal to the argument, using equals.
    list.remove(coolfontresouce);
    // The save happens whether or not anything was removed, so the stored list always matches the
    // cached one.
    StorageUtil.saveList(list, ZalleRioResouce.class, "added_coolfonts");
  }

  /**
   * Makes a style current in memory: getCurrentFont returns it from now on, and it is registered
   * in fontMap under its preview, with "Default" stored as "default". Null is ignored. The
   * ZalleRio style name is not written here; applyFontWithFlags does that.
   */
  public void setCurrentFont(ZalleRioResouce coolfontresouce)
  {
    // A null argument leaves both the cache and the map unchanged.
    if (coolfontresouce != null)
    {
      // Replaces the cache, so the next getCurrentFont call skips the name lookup entirely.
      currentFont = coolfontresouce;
      // getInstance() returns this same object once it exists, so this updates this object's
      // fontMap. The name comes from getPreview(), the same value applyFontWithFlags writes to
      // ZalleRio, so convertCharForCurrentFont can find this style by that name.
      getInstance().putFont(coolfontresouce.getPreview(), coolfontresouce);
    }
  }
}
