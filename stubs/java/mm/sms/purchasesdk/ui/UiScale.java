/*
 * Holds sizing values for the billing dialog as static fields. In this stub they all stay at zero
 * or false, because init sets none of them.
 */
package mm.sms.purchasesdk.ui;

/** Stand-in for the MM SMS billing SDK's dialog scale values (used by config/SdkConfig). */
public class UiScale {
	public static int screenWidth;
	public static int dialogHeight;
	public static int contentHeight;
	public static int scalePercent;
	public static int itemSpacing;
	public static int rowSpacing;
	public static int edgeMargin;
	public static int sectionSpacing;
	public static boolean landscape;
	public static float heightScale;
	public static float dialogHeightPercent;
	public static float contentHeightPercent;
	public static float defaultTextSize;
	public static float bodyTextSize;
	public static float buttonTextSize;
	public static float titleTextSize;

	public static void init() {
	}
}
