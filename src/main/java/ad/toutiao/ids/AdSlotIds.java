/*
 * Holds thirteen slot id strings as public static non-final fields, so any code can read them and
 * reassign them at runtime; nothing in this class ties a field to a particular ad format or
 * provider.
 */
package ad.toutiao.ids;

public class AdSlotIds {
    public static String slotId1 = "YOUR_SLOT_ID_1";
    public static String slotId2 = "YOUR_SLOT_ID_2";
    public static String slotId3 = "YOUR_SLOT_ID_3";
    public static String slotId4 = "YOUR_SLOT_ID_4";
    public static String slotId5 = "YOUR_SLOT_ID_5";
    public static String slotId6 = "YOUR_SLOT_ID_6";
    public static String slotId7 = "YOUR_SLOT_ID_7";
    public static String slotId8 = "YOUR_SLOT_ID_8";
    public static String slotId9 = "YOUR_SLOT_ID_9";
    public static String slotId10 = "YOUR_SLOT_ID_10";
    public static String slotId11 = "YOUR_SLOT_ID_11";
    public static String slotId12 = "YOUR_SLOT_ID_12";
    public static String slotId13 = "YOUR_SLOT_ID_13";
}
