/*
 * Constructing the factory builds one of each of the four popup menus into static fields, duration
 * first and tonality last; a new factory replaces all four.
 */
package app.score.menu.popup;

public class PopupMenuFactory  {

    public static DurationPopupMenu durationPopup;
    public static StavePopupMenu stavePopup;
    public static TimeSignaturePopupMenu timeSignaturePopup;
    public static TonalityMenu keyPopup;

    public PopupMenuFactory() {
        durationPopup =  new DurationPopupMenu();
        stavePopup =  new StavePopupMenu();
        timeSignaturePopup = new TimeSignaturePopupMenu();
        keyPopup = new TonalityMenu();
    }

}
