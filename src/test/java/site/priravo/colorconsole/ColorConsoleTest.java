/*
 * Tests ColorConsole by sending System.out into a byte buffer before each test and comparing what
 * was written with expected escape strings. capture keeps the shared console and the previous
 * stream, and restore puts that stream back after each test. The tests cover the shared instance,
 * the colour of each message kind, the status redrawn after messages, the colour setters and the
 * demo main.
 */
package site.priravo.colorconsole;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.fusesource.jansi.Ansi.Color;
import org.fusesource.jansi.AnsiConsole;
import org.junit.*;

public class ColorConsoleTest {

    private static final String CLEAR = "\u001B[u\u001B8\u001B[0K";
    private static final String SAVE = "\u001B[s\u001B7";

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private ColorConsole cc;
    private PrintStream old;

    @Before
    public void capture() {
        cc = ColorConsole.getDefault();
        old = System.out;
        // Auto-flush pushes each print straight into the buffer that the assertions read.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(old);
    }

    @Test
    public void getDefaultSharesOneConsoleWithAnsiInstalled() {
        assertSame(cc, ColorConsole.getDefault());
        // The stream saved after getDefault must be AnsiConsole's output.
        assertSame(AnsiConsole.out(), old);
    }

    @Test
    public void messagesUseTheirColoursAndRedrawStatus() {
        cc.status("s");
        // Drops the first status output, so the expected text starts at the info message.
        out.reset();
        cc.info("i");
        cc.warn("w");
        cc.print("p", Color.GREEN);
        // After each message the status is redrawn: SAVE, then yellow text, then a colour reset.
        String status = SAVE + "\u001B[33ms\u001B[39m";
        assertEquals(CLEAR + "\u001B[37mi" + status + CLEAR + "\u001B[31mw" + status
                + CLEAR + "\u001B[32mp" + status, out.toString());
    }

    @Test
    public void statusReplacesTheLineAndClearStatusErasesIt() {
        cc.status("two");
        cc.clearStatus();
        assertEquals(CLEAR + SAVE + "\u001B[33mtwo\u001B[39m" + CLEAR, out.toString());
    }

    @Test
    public void colourSettersChangeTheNextCall() {
        cc.setInfoColor(Color.BLUE);
        cc.setWarnColor(Color.MAGENTA);
        cc.setStatusColor(Color.CYAN);
        cc.status("s");
        cc.info("i");
        cc.warn("w");
        // cc is shared across tests (see the getDefault test), so the colours go back to the
        // white, red and yellow the other tests expect.
        cc.setInfoColor(Color.WHITE);
        cc.setWarnColor(Color.RED);
        cc.setStatusColor(Color.YELLOW);
        String text = out.toString();
        assertTrue(text.contains("\u001B[36ms") && text.contains("\u001B[34mi") && text.contains("\u001B[35mw"));
    }

    @Test
    public void demoRunsToTheClearedStatus() throws InterruptedException {
        ColorConsole.main(new String[0]);
        String text = out.toString();
        // Only the demo's final output is checked: it must end with the last progress status and
        // then CLEAR.
        assertTrue(text.contains("\u001B[37minfo message\n") && text.contains("\u001B[31merr message\n")
                && text.endsWith("\u001B[33mProgress 99%\u001B[39m" + CLEAR));
    }
}
