/*
 * Holds fixed lookup tables for the paint-art content and, on first use of the class, copies the
 * 95-entry art tables into public lists that callers can change. Three twelve-entry arrays line up
 * a background drawable with two sets of text file names. A separate group of 95-entry arrays
 * lines up a name, a full drawable, a thumbnail drawable and a label string. The static block
 * walks the name array and appends the element at the same index from each of those arrays to its
 * own list, plus a "Blank" string to two more lists. All of this state is static and shared by
 * every caller, with nothing that resets or rebuilds it.
 */
package com.lormetor.paintartdrawing.Data;

import com.lormetor.paintartdrawing.R;

import java.util.ArrayList;

/**
 * Only static fields and one static initializer, so the class is never instantiated for its data.
 * The JVM runs the field initializers and then the static block, top to bottom, the first time any
 * member here is touched.
 */
public class DataFile {
    /**
     * Twelve drawable resource IDs. The two String arrays that follow also have twelve entries, so
     * one index in the range 0 to 11 is valid for all three. None of the three is read by the
     * static block below, so their lengths are not checked against the 95-entry tables.
     */
    public static int[]
            puzzleImage = {
            R.drawable.bg_8,
            R.drawable.bg_9,
            R.drawable.bg_10,
            R.drawable.bg_11,
            R.drawable.bg_12,
            R.drawable.bg_13,
            R.drawable.backgroundfive,
            R.drawable.backgroundfour,
            R.drawable.backgroundone,
            R.drawable.backgroundseven,
            R.drawable.backgroundsix,
            R.drawable.backgroundthree,
    };
    /**
     * Twelve plain file names, each with a .txt suffix, in the same order as puzzleImage. Position
     * matters: reordering this array without reordering the other two puzzle arrays changes which
     * name goes with which background at a given index.
     */
    public static String[]puzzlePathFileNames = {

            "8.txt",
            "9.txt",
            "10.txt",
            "11.txt",
            "12.txt",
            "13.txt",

            "zigzagfive.txt",
            "zigzagfour.txt",
            "zigzagone.txt",
            "zigzagseven.txt",
            "zigzagsix.txt",
            "zigzagthree.txt",};
  /**
   * Twelve more .txt names, one per entry of puzzlePathFileNames and at the same index. The first
   * six add "_mid" to the matching name, for example "8.txt" pairs with "8_mid.txt"; the last six
   * add "mid" with no underscore.
   */
  public static String[]  puzzleMidCoordinateFileNames = {

            "8_mid.txt",
            "9_mid.txt",
            "10_mid.txt",
            "11_mid.txt",
            "12_mid.txt",
            "13_mid.txt",
            "zigzagfivemid.txt",
          "zigzagfourmid.txt",
          "zigzagonemid.txt",
          "zigzagsevenmid.txt",
          "zigzagsixmid.txt",
          "zigzagthreemid.txt"};
    /**
     * Drives the copy loop in the static block: its length, 95, sets how many entries are read
     * from mainImageArray, thumbImageArray and subCateNameArray. Each of those must hold at least
     * this many entries, or class loading fails with an index error.
     */
    public static String[] fileNameArray = {
    "paintArt0",
    "paintArt1",
    "paintArt2",
    "paintArt3",
    "paintArt4",
    "paintArt5",
    "paintArt6",
    "paintArt7",
    "paintArt8",
    "paintArt9",
    "paintArt10",
    "paintArt11",
    "paintArt12",
    "paintArt13",
    "paintArt14",
    "paintArt15",
    "paintArt16",
    "paintArt17",
    "paintArt18",
    "paintArt19",
    "paintArt20",
    "paintArt21",
    "paintArt22",
    "paintArt23",
    "paintArt24",
    "paintArt25",
    "paintArt26",
    "paintArt27",
    "paintArt28",
    "paintArt29",
    "paintArt30",
    "paintArt31",
    "paintArt32",
    "paintArt33",
    "paintArt34",
    "paintArt35",
    "paintArt36",
    "paintArt37",
    "paintArt38",
    "paintArt39",
    "paintArt40",
    "paintArt41",
    "paintArt42",
    "paintArt43",
    "paintArt44",
    "paintArt45",
    "paintArt46",
    "paintArt47",
    "paintArt48",
    "paintArt49",
    "paintArt50",
    "paintArt51",
    "paintArt52",
    "paintArt53",
    "paintArt54",
    "paintArt55",
    "paintArt56",
    "paintArt57",
    "paintArt58",
    "paintArt59",
    "paintArt60",
    "paintArt61",
    "paintArt62",
    "paintArt63",
    "paintArt64",
    "paintArt65",
    "paintArt66",
    "paintArt67",
    "paintArt68",
    "paintArt69",
    "paintArt70",
    "paintArt71",
    "paintArt72",
    "paintArt73",
    "paintArt74",
    "paintArt75",
    "paintArt76",
    "paintArt77",
    "paintArt78",
    "paintArt79",
    "paintArt80",
    "paintArt81",
    "paintArt82",
    "paintArt83",
    "paintArt84",
    "paintArt85",
    "paintArt86",
    "paintArt87",
    "paintArt88",
    "paintArt89",
    "paintArt90",
    "paintArt91",
    "paintArt92",
    "paintArt93",
    "paintArt94"};

    /**
     * A single label. The static block copies it on its own, so cateNameArrayList always starts
     * with exactly one element, whatever the length of the other arrays.
     */
    public static String[] cateNameArray = {
            "Editor Choice"
    };
    /**
     * Ninety-five copies of the same label, one per entry of fileNameArray and read at the same
     * index. Adding a name to fileNameArray means adding a label here too, or the loop reads past
     * the end of this array.
     */
    public static String[] subCateNameArray = {

            "Editor Choice", "Editor Choice", "Editor Choice", "Editor Choice", "Editor Choice",
            "Editor Choice", "Editor Choice", "Editor Choice", "Editor Choice", "Editor Choice",
            "Editor Choice", "Editor Choice" , "Editor Choice" , "Editor Choice"
            , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice" , "Editor Choice" ,"Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice" , "Editor Choice" ,"Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice" , "Editor Choice" ,"Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice" , "Editor Choice" ,"Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" , "Editor Choice" ,
            "Editor Choice"  ,  "Editor Choice"
    };
    /**
     * Full-size drawable IDs, boxed to Integer so they can be added straight into
     * mainImageArrayList. The trailing comma adds no element, so the length is 95, the same as
     * fileNameArray. The final modifier fixes only the array reference; its elements can still be
     * reassigned.
     */
    public static final Integer[] mainImageArray = {
           R.drawable.paintart_0,
           R.drawable.paintart_1,
           R.drawable.paintart_2,
           R.drawable.paintart_3,
            R.drawable.paintart_4,
            R.drawable.paintart_5,
            R.drawable.paintart_6,
            R.drawable.paintart_7,
            R.drawable.paintart_8,
            R.drawable.paintart_9,
            R.drawable.paintart_10,
            R.drawable.paintart_11,
            R.drawable.paintart_12,
            R.drawable.paintart_13,
            R.drawable.paintart_14,
            R.drawable.paintart_15,
            R.drawable.paintart_16,
            R.drawable.paintart_17,
            R.drawable.paintart_18,
            R.drawable.paintart_19,
            R.drawable.paintart_20,
            R.drawable.paintart_21,
            R.drawable.paintart_22,
            R.drawable.paintart_23,
            R.drawable.paintart_24,
            R.drawable.paintart_25,
            R.drawable.paintart_26,
            R.drawable.paintart_27,
            R.drawable.paintart_28,
            R.drawable.paintart_29,
            R.drawable.paintart_30,
            R.drawable.paintart_31,
            R.drawable.paintart_32,
            R.drawable.paintart_33,
            R.drawable.paintart_34,
            R.drawable.paintart_35,
            R.drawable.paintart_36,
            R.drawable.paintart_37,
            R.drawable.paintart_38,
            R.drawable.paintart_39,
            R.drawable.paintart_40,
            R.drawable.paintart_41,
            R.drawable.paintart_42,
            R.drawable.paintart_43,
            R.drawable.paintart_44,
            R.drawable.paintart_45,
            R.drawable.paintart_46,
            R.drawable.paintart_47,
            R.drawable.paintart_48,
            R.drawable.paintart_49,
            R.drawable.paintart_50,
            R.drawable.paintart_51,
            R.drawable.paintart_52,
            R.drawable.paintart_53,
            R.drawable.paintart_54,
            R.drawable.paintart_55,
            R.drawable.paintart_56,
            R.drawable.paintart_57,
            R.drawable.paintart_58,
            R.drawable.paintart_59,
            R.drawable.paintart_60,
            R.drawable.paintart_61,
            R.drawable.paintart_62,
            R.drawable.paintart_63,
            R.drawable.paintart_64,
            R.drawable.paintart_65,
            R.drawable.paintart_66,
            R.drawable.paintart_67,
            R.drawable.paintart_68,
            R.drawable.paintart_69,
            R.drawable.paintart_70,
            R.drawable.paintart_71,
            R.drawable.paintart_72,
            R.drawable.paintart_73,
            R.drawable.paintart_74,
            R.drawable.paintart_75,
            R.drawable.paintart_76,
            R.drawable.paintart_77,
            R.drawable.paintart_78,
            R.drawable.paintart_79,
            R.drawable.paintart_80,
            R.drawable.paintart_81,
            R.drawable.paintart_82,
            R.drawable.paintart_83,
            R.drawable.paintart_84,
            R.drawable.paintart_85,
            R.drawable.paintart_86,
            R.drawable.paintart_87,
            R.drawable.paintart_88,
            R.drawable.paintart_89,
            R.drawable.paintart_90,
            R.drawable.paintart_91,
            R.drawable.paintart_92,
            R.drawable.paintart_93,
            R.drawable.paintart_94,

    };

    /**
     * Thumbnail drawable IDs, in the same order and with the same count of 95 as mainImageArray.
     * For example, index 10 gives paintart_10 in the main table and paintart_10t here. Reordering
     * either array alone breaks that pairing in the lists built below.
     */
    public static final Integer[] thumbImageArray = {
            R.drawable.paintart_0t,
            R.drawable.paintart_1t,
            R.drawable.paintart_2t,
            R.drawable.paintart_3t,
            R.drawable.paintart_4t,
            R.drawable.paintart_5t,
            R.drawable.paintart_6t,
            R.drawable.paintart_7t,
            R.drawable.paintart_8t,
            R.drawable.paintart_9t,
            R.drawable.paintart_10t,
            R.drawable.paintart_11t,
            R.drawable.paintart_12t,
            R.drawable.paintart_13t,
            R.drawable.paintart_14t,
            R.drawable.paintart_15t,
            R.drawable.paintart_16t,
            R.drawable.paintart_17t,
            R.drawable.paintart_18t,
            R.drawable.paintart_19t,
            R.drawable.paintart_20t,
            R.drawable.paintart_21t,
            R.drawable.paintart_22t,
            R.drawable.paintart_23t,
            R.drawable.paintart_24t,
            R.drawable.paintart_25t,
            R.drawable.paintart_26t,
            R.drawable.paintart_27t,
            R.drawable.paintart_28t,
            R.drawable.paintart_29t,
            R.drawable.paintart_30t,
            R.drawable.paintart_31t,
            R.drawable.paintart_32t,
            R.drawable.paintart_33t,
            R.drawable.paintart_34t,
            R.drawable.paintart_35t,
            R.drawable.paintart_36t,
            R.drawable.paintart_37t,
            R.drawable.paintart_38t,
            R.drawable.paintart_39t,
            R.drawable.paintart_40t,
            R.drawable.paintart_41t,
            R.drawable.paintart_42t,
            R.drawable.paintart_43t,
            R.drawable.paintart_44t,
            R.drawable.paintart_45t,
            R.drawable.paintart_46t,
            R.drawable.paintart_47t,
            R.drawable.paintart_48t,
            R.drawable.paintart_49t,
            R.drawable.paintart_50t,
            R.drawable.paintart_51t,
            R.drawable.paintart_52t,
            R.drawable.paintart_53t,
            R.drawable.paintart_54t,
            R.drawable.paintart_55t,
            R.drawable.paintart_56t,
            R.drawable.paintart_57t,
            R.drawable.paintart_58t,
            R.drawable.paintart_59t,
            R.drawable.paintart_60t,
            R.drawable.paintart_61t,
            R.drawable.paintart_62t,
            R.drawable.paintart_63t,
            R.drawable.paintart_64t,
            R.drawable.paintart_65t,
            R.drawable.paintart_66t,
            R.drawable.paintart_67t,
            R.drawable.paintart_68t,
            R.drawable.paintart_69t,
            R.drawable.paintart_70t,
            R.drawable.paintart_71t,
            R.drawable.paintart_72t,
            R.drawable.paintart_73t,
            R.drawable.paintart_74t,
            R.drawable.paintart_75t,
            R.drawable.paintart_76t,
            R.drawable.paintart_77t,
            R.drawable.paintart_78t,
            R.drawable.paintart_79t,
            R.drawable.paintart_80t,
            R.drawable.paintart_81t,
            R.drawable.paintart_82t,
            R.drawable.paintart_83t,
            R.drawable.paintart_84t,
            R.drawable.paintart_85t,
            R.drawable.paintart_86t,
            R.drawable.paintart_87t,
            R.drawable.paintart_88t,
            R.drawable.paintart_89t,
            R.drawable.paintart_90t,
            R.drawable.paintart_91t,
            R.drawable.paintart_92t,
            R.drawable.paintart_93t,
            R.drawable.paintart_94t,
    };
    /**
     * Public, non-final and mutable. Every reader shares one instance, so an add or remove made
     * through any caller is seen by all the others. The contents come from the static block below,
     * not from this initializer.
     */
    public static ArrayList<String> fileNameArrayList = new ArrayList<String>();
    public static ArrayList<Integer> mainImageArrayList = new ArrayList<Integer>();
    public static ArrayList<Integer> thumbImageArrayList = new ArrayList<Integer>();
    /**
     * Filled with one "Blank" string per art entry, so it starts the same size as
     * mainImageArrayList and each index has a matching slot.
     */
    public static ArrayList<String> mainDuplicateImageArrayList = new ArrayList<String>();
    public static ArrayList<String> thumbDuplicateImageArrayList = new ArrayList<String>();
    /**
     * These lists must be declared above the static block. Java rejects a static block that reads
     * a static field by its simple name before that field's declaration.
     */
    public static ArrayList<String> cateNameArrayList = new ArrayList<String>();
    public static ArrayList<String> subCateNameArrayList = new ArrayList<String>();

    static {
      // Copies every label from cateNameArray. This runs separately because that array has one
      // entry, not the 95 the next loop walks.
      for (int i = 0; i< cateNameArray.length; i++ ) {
          cateNameArrayList.add(cateNameArray[i]);
      }
        // With 95 names, this pass appends one element per array for i from 0 to 94. Afterward the
        // four per-item lists and the two placeholder lists each hold 95 entries and share index
        // order. An empty fileNameArray would leave all six of them empty.
        for (int i = 0; i <fileNameArray.length; i++ ) {

            fileNameArrayList.add(fileNameArray[i]);
             // The list holds the same Integer objects as the array. Later adds or removes on the
             // list leave mainImageArray unchanged.
             mainImageArrayList.add(mainImageArray[i]);
            thumbImageArrayList.add(thumbImageArray[i]);
            subCateNameArrayList.add(subCateNameArray[i]);
             // A "Blank" placeholder is added for each item so that these two lists always have an
             // element at every index the image lists have, until some caller changes them.
             mainDuplicateImageArrayList.add("Blank");
            thumbDuplicateImageArrayList.add("Blank");
        }
    }
}
