/*
 * Prints colored info and warning text to the terminal while keeping a status text drawn after the
 * latest output. Each print erases the status by restoring the saved cursor and clearing forward,
 * writes its message, then saves the cursor and redraws the status. One lazily created shared
 * instance installs the Jansi console wrapper first.
 */
package site.priravo.colorconsole;

import kalang.annotation.Nonnull;

import org.fusesource.jansi.Ansi;
import org.fusesource.jansi.AnsiConsole;

public class ColorConsole {

    private static ColorConsole instance;

    private Ansi.Color infoColor;
    private Ansi.Color warnColor;
    private Ansi.Color statusColor;
    private Object statusText = "";

    public static void main(String[] args) throws InterruptedException {
        int delay = 100;
        ColorConsole cc = getDefault();
        cc.info("info message\n");
        cc.warn("err message\n");
        cc.status("testing info ");
        for (int i = 0; i < 100; i++) {
            cc.status("Progress " + i + "%");
            Thread.sleep(delay);
        }
        cc.clearStatus();
        Thread.sleep(delay);
    }

    @Nonnull
    public synchronized static ColorConsole getDefault(){
        // Synchronized, so concurrent first calls install Jansi and build only one instance.
        if(instance == null){
            AnsiConsole.systemInstall();
            instance = new ColorConsole();
        }
        return instance;
    }


    public void info(Object text){
        print(text,infoColor);
    }

    public void warn(Object text){
        print(text,warnColor);

    }

    public void status(Object text){
        statusText = text;
        clearStatus();
        showStatus();
    }

    public void clearStatus(){
        // Returns to the position saved by the last showStatus and erases the rest of that line.
        System.out.print(Ansi.ansi().restoreCursorPosition().eraseLine(Ansi.Erase.FORWARD));
    }

    public void print(Object text,Ansi.Color color){
        clearStatus();
        System.out.print(Ansi.ansi().fg(color).a(text));
        showStatus();
    }

    @Nonnull
    public Ansi.Color getInfoColor() {
        return infoColor;
    }

    public void setInfoColor(Ansi.Color infoColor) {
        this.infoColor = infoColor;
    }

    @Nonnull
    public Ansi.Color getWarnColor() {
        return warnColor;
    }

    public void setWarnColor(Ansi.Color warnColor) {
        this.warnColor = warnColor;
    }

    @Nonnull
    public Ansi.Color getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(Ansi.Color statusColor) {
        this.statusColor = statusColor;
    }

    private void showStatus(){
        // Saving before writing lets the next clearStatus return to where the status starts; the
        // color is reset afterwards.
        System.out.print(Ansi.ansi().saveCursorPosition().fg(statusColor).a(statusText).fg(Ansi.Color.DEFAULT));
        System.out.flush();
    }

    private ColorConsole(){
        infoColor = Ansi.Color.WHITE;
        warnColor = Ansi.Color.RED;
        statusColor = Ansi.Color.YELLOW;
        // Draws the empty status so a cursor position is saved before any clearStatus call.
        showStatus();
    }
}
