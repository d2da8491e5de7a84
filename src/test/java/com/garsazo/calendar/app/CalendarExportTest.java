/*
 * Builds a monthly calendar starting March 2026 in a fresh data folder and checks each output.
 * These are the PDF, PNG, HTML, XLS and ICS exports, preview and mail through an external script,
 * printing to the cups-pdf printer, the blank calendar dialog, page ranges, PDF password
 * protection and signing. Each test gets its own MainFrame from calendar(). After every test,
 * resetSettings clears the static MainFrame settings and disposes all windows, so neither settings
 * nor open dialogs carry into the next test. Modal dialogs are answered by clickWhenShown from a
 * daemon thread. Results are read back with PDFBox, ImageIO, ical4j or as plain text.
 */
package com.garsazo.calendar.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.model.Component;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.Messages;
import com.garsazo.calendar.common.PdfWriter;
import com.garsazo.calendar.data.DayBox;

/** The outputs of a calendar: export, preview, print, mail, blank calendar. */
// a broken job shows a modal message: the test fails on time instead of waiting for it
@Timeout(value = 60, threadMode = Timeout.ThreadMode.SEPARATE_THREAD)
class CalendarExportTest {

    /**
     * Script path put into the viewer or mail setting by the preview and mail tests; recorded()
     * then looks for the output path in the log it reads.
     */
    static final File RECORDER = new File("stubs/mail/mail-client.sh");

    /**
     * Set anew by each call to calendar(); tests that ignore the returned frame reach the folder
     * and messages through this field.
     */
    MainFrame main;

    /** A monthly calendar, March to the end month of 2026 (0 = January), with edited days, as NewCalendarTask builds it. */
    CalendarFrame calendar(int endMonth) throws Exception {
        // Each call starts from a fresh data folder, so databases and files left by an earlier
        // test don't count.
        File data = TestData.freshDataFolder();
        // the start writes this FOP configuration
        HolidayDao.writeText(new File(data, "resource/fop-v2.xml"), "<fop version=\"1.0\"/>");
        main = new MainFrame();
        main.messages = new Messages();
        // The range runs from 2026 month 2 (March) to 2026 endMonth; calendar(4) therefore spans
        // March, April and May, the three pages the first PDF test expects.
        CalendarFrame frame = new CalendarFrame(main, main.messages, new File(main.folder, "1.scl"), 1, 2026, 2, 2026, endMonth);
        frame.setCalendarType("SCL_TYPE_MONTH");
        main.activeFrame = frame;
        // The ICS test expects this text on 3 March and position 17 on 17 March, so list positions
        // equal day numbers on this page; position 8 of the next page is 8 April.
        DayBox day = (DayBox) frame.calendar.getCalendarItem(0).days.get(3);
        day.setText("Dentist at 9");
        day.setBold(true);
        day.setBgColor(Color.YELLOW);
        ((DayBox) frame.calendar.getCalendarItem(0).days.get(17)).setText("Spring fair");
        // The second page exists only when endMonth is past March, so Tea day is written only
        // then.
        if (endMonth > 2)
            ((DayBox) frame.calendar.getCalendarItem(1).days.get(8)).setText("Tea day");
        return frame;
    }

    @AfterEach
    void resetSettings() throws Exception {
        // These statics hold the PDF password, permissions, viewer and mail settings; clearing
        // them keeps one test's settings out of the next.
        MainFrame.lastSelection = "";
        MainFrame.showMenus = true;
        MainFrame.currentFolder = "";
        MainFrame.region = "";
        MainFrame.lastLanguage = "";
        // Disposes every window on the event thread, including dialogs a failed test left open.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
    }

    static String text(File pdf) throws Exception {
        try (PDDocument doc = PDDocument.load(pdf)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    /** Clicks the button of that text in the next dialog that shows, from another thread. */
    static void clickWhenShown(String label) {
        // Polls every 100 ms for up to 600 rounds, about 60 seconds, over all showing windows; the
        // first matching button is clicked on the event thread and the thread ends. As a daemon,
        // it doesn't keep the JVM alive if no dialog appears.
        Thread t = new Thread(() -> {
            for (int i = 0; i < 600; i++) {
                for (Window w : Window.getWindows()) {
                    AbstractButton b = w.isShowing() ? button(w, label) : null;
                    if (b != null) {
                        SwingUtilities.invokeLater(b::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /**
     * Depth-first search through nested containers for the first AbstractButton whose text equals
     * label exactly; null when there is none.
     */
    static AbstractButton button(Container c, String label) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof AbstractButton && label.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, label);
                if (b != null)
                    return b;
            }
        }
        return null;
    }

    /** Waits for a line of the mail/viewer stand-in's log that names the file. */
    static boolean recorded(File file) throws Exception {
        // Polls up to 200 times at 100 ms, about 20 seconds, for the file's absolute path in the
        // log; false when it never appears.
        File log = new File("/tmp/mail-standin.log");
        for (int i = 0; i < 200; i++) {
            if (log.exists() && HolidayDao.readText(log).contains(file.getAbsolutePath()))
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    @Test
    void exportPdfWritesEveryMonthWithItsDays() throws Exception {
        // calendar(4) gives three months, so three pages.
        CalendarFrame frame = calendar(4);
        File pdf = new File(main.folder, "out.pdf");
        frame.exportPdf(pdf.getPath());
        try (PDDocument doc = PDDocument.load(pdf)) {
            assertEquals(3, doc.getNumberOfPages());
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text.contains("2026 MARCH") && text.contains("Dentist at 9") && text.contains("Tea day"), text);
        }
        // The "_"-prefixed copy that addMetadataAndProtect saves next to the source must not
        // remain after the export.
        assertFalse(new File(main.folder, "_out.pdf").exists());
    }

    @Test
    void exportPngDrawsTheDaysAndTheirColour() throws Exception {
        CalendarFrame frame = calendar(2);
        File png = new File(main.folder, "out.png");
        frame.exportPng(png.getPath());
        // The PNG is 1600 pixels wide; sampling every 4th pixel both ways, each yellow sample
        // stands for 16 pixels, so 500 samples is about 8000 pixels, an area the yellow background
        // of the edited day is expected to fill.
        BufferedImage image = ImageIO.read(png);
        assertEquals(1600, image.getWidth());
        int yellow = 0;
        for (int x = 0; x < image.getWidth(); x += 4)
            for (int y = 0; y < image.getHeight(); y += 4)
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0xFFFF00)
                    yellow++;
        assertTrue(yellow > 500, "yellow day: " + yellow);
    }

    @Test
    void exportHtmlWritesTheDaysWithTheirStyle() throws Exception {
        CalendarFrame frame = calendar(3);
        File html = new File(main.folder, "out.html");
        frame.exportHtml(html.getPath());
        String page = HolidayDao.readText(html);
        // The yellow day carries its colour as an inline background before its number, and its
        // bold text sits in a span in the default black.
        assertTrue(page.contains("background:#FFFF00\"><div class=\"num\">3</div>"), page);
        assertTrue(page.contains("font-weight:bold;\"><span style=\"color:#000000\">Dentist at 9</span></div>") && page.contains("Tea day"), page);
    }

    @Test
    void exportXlsWritesTheDaysAsATable() throws Exception {
        CalendarFrame frame = calendar(3);
        File xls = new File(main.folder, "out.xls");
        frame.exportXls(xls.getPath());
        // The XLS export is read as text: its cells are markup with bgcolor and font tags.
        String sheet = HolidayDao.readText(xls);
        assertTrue(sheet.contains("bgcolor=\"#FFFF00\"") && sheet.contains("color:#000000;\">Dentist at 9</font>") && sheet.contains("Tea day"), sheet);
    }

    @Test
    void theColouredWordsOfADayKeepTheirColourInEveryExport() throws Exception {
        CalendarFrame frame = calendar(2);
        DayBox day = (DayBox) frame.calendar.getCalendarItem(0).days.get(20);
        // as the Color button stores it (TextColorListener); text_color is left black
        // green and blue: the red of the Sundays is on the page already
        day.setText("Green and Blue\nrest");
        // Ranges are joined by %_%_% and each is start-end:_:_:hex colour with both ends included:
        // 0-4 covers "Green" (5 characters) and 10-13 covers "Blue", leaving " and " and "\nrest"
        // in the black text colour.
        day.setColorRanges("0-4:_:_:00FF00%_%_%10-13:_:_:0000FF");
        File html = new File(main.folder, "c.html"), xls = new File(main.folder, "c.xls"), pdf = new File(main.folder, "c.pdf");
        frame.exportHtml(html.getPath());
        assertTrue(HolidayDao.readText(html).contains("<span style=\"color:#00FF00\">Green</span><span style=\"color:#000000\"> and </span>"
                + "<span style=\"color:#0000FF\">Blue</span><span style=\"color:#000000\">\nrest</span>"), HolidayDao.readText(html));
        frame.exportXls(xls.getPath());
        assertTrue(HolidayDao.readText(xls).contains("<font color=\"#0000FF\" style=\"color:#0000FF;\">Blue</font><font color=\"#000000\" "
                + "style=\"color:#000000;\"><br style=\"mso-data-placement:same-cell\">rest</font>"), HolidayDao.readText(xls));
        frame.exportPdf(pdf.getPath());
        try (PDDocument doc = PDDocument.load(pdf)) {
            // Renders page 0 at 300 dpi and counts pixels that are strongly green or strongly blue
            // with the other channels under 60; more than 50 of each shows both colours reached
            // the PDF.
            BufferedImage page = new PDFRenderer(doc).renderImageWithDPI(0, 300);
            int green = 0, blue = 0;
            for (int x = 0; x < page.getWidth(); x++)
                for (int y = 0; y < page.getHeight(); y++) {
                    Color c = new Color(page.getRGB(x, y));
                    green += c.getGreen() > 200 && c.getRed() < 60 && c.getBlue() < 60 ? 1 : 0;
                    blue += c.getBlue() > 200 && c.getRed() < 60 && c.getGreen() < 60 ? 1 : 0;
                }
            assertTrue(green > 50 && blue > 50, green + " green, " + blue + " blue");
        }
    }

    @Test
    void exportIcsWritesAnAllDayEventPerWrittenDay() throws Exception {
        CalendarFrame frame = calendar(3);
        File ics = new File(main.folder, "out.ics");
        frame.exportIcs(ics.getPath(), 0, 0, 0);
        // The property selects ical4j's map-based time zone cache before the file is parsed.
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", "net.fortuna.ical4j.util.MapTimeZoneCache");
        List<String> events = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(ics)) {
            for (Object c : new CalendarBuilder().build(in).getComponents(Component.VEVENT)) {
                Component event = (Component) c;
                events.add(event.getProperty("DTSTART").getValue() + " " + event.getProperty("SUMMARY").getValue());
            }
        }
        // One all-day VEVENT per day with text, dated by the day number on its page: position 3 of
        // March is 20260303 and position 8 of April is 20260408.
        assertEquals(List.of("20260303 Dentist at 9", "20260317 Spring fair", "20260408 Tea day"), events);
    }

    @Test
    void previewOpensThePdfInTheViewerOfTheSettings() throws Exception {
        calendar(2);
        // The preview must add exactly one file, a PDF, to the folder, and the script's log must
        // name it.
        MainFrame.currentFolder = RECORDER.getAbsolutePath();
        int before = main.folder.list().length;
        new PreviewPdfTask(main.commandListener).run();
        File[] pdfs = main.folder.listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(before + 1, main.folder.list().length);
        assertTrue(recorded(pdfs[0]));
        assertTrue(text(pdfs[0]).contains("Dentist at 9"));
    }

    @Test
    void mailHandsThePdfToTheMailClientOfTheSettings() throws Exception {
        calendar(2);
        MainFrame.lastLanguage = "default";
        // The mail setting points at the same script; ExportPdfTask writes 1.pdf, named after the
        // calendar file 1.scl, and hands it over.
        MainFrame.region = RECORDER.getAbsolutePath();
        new ExportPdfTask(main.commandListener).run();
        File pdf = new File(main.folder, "1.pdf");
        assertTrue(recorded(pdf));
        assertTrue(text(pdf).contains("Dentist at 9"));
    }

    @Test
    void printSendsThePagesToThePrinter() throws Exception {
        File out = cupsPdfFolder();
        // Printed files modified up to 1 second before this time still count, allowing for coarse
        // file timestamps.
        long start = System.currentTimeMillis();
        CalendarFrame frame = calendar(2);
        // the pages are read back from the export, which the PDF password of the settings protects
        MainFrame.lastSelection = "s3cret";
        // The clicker is started before print() because print() waits on the print dialog.
        clickWhenShown("Print");
        frame.print();
        File printed = null;
        // Polls about 60 seconds at 100 ms for a new PDF from the printer whose name carries the
        // job name.
        for (int i = 0; i < 600 && printed == null; i++) {
            File[] files = out.listFiles((d, n) -> n.endsWith(".pdf"));
            for (int j = 0; files != null && j < files.length; j++)
                if (files[j].lastModified() >= start - 1000 && files[j].getName().contains("Smart_Calendar"))
                    printed = files[j];
            Thread.sleep(100);
        }
        assertTrue(printed != null, "nothing printed to " + out);
        // Gives the printer time to finish writing the file before it is opened.
        Thread.sleep(1000);
        try (PDDocument doc = PDDocument.load(printed)) {
            assertEquals(1, doc.getNumberOfPages());
            // the landscape calendar is turned onto the paper whole: it spans the long side of the sheet
            BufferedImage page = new PDFRenderer(doc).renderImageWithDPI(0, 20);
            int top = page.getHeight(), bottom = 0;
            for (int y = 0; y < page.getHeight(); y++)
                for (int x = 0; x < page.getWidth(); x++)
                    if ((page.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                        top = Math.min(top, y);
                        bottom = Math.max(bottom, y);
                    }
            assertTrue(page.getHeight() > page.getWidth() && bottom - top > page.getHeight() * 0.8, top + "-" + bottom);
        }
    }

    /** The output folder of the cups-pdf printer (its "Out" setting). */
    static File cupsPdfFolder() throws Exception {
        // Reads the "Out " line of the cups-pdf configuration, replacing ${HOME}; without such a
        // line, HOME/PDF is used.
        for (String line : Files.readAllLines(new File("/etc/cups/cups-pdf.conf").toPath()))
            if (line.startsWith("Out "))
                return new File(line.substring(4).trim().replace("${HOME}", System.getenv("HOME")));
        return new File(System.getenv("HOME"), "PDF");
    }

    @Test
    void blankCalendarWritesTheChosenMonths() throws Exception {
        calendar(2);
        // The label comes from Messages so it matches the generate button in the language in use;
        // the action opens a modal dialog, so the clicker must be running first.
        clickWhenShown(main.messages.getString("button.generate"));
        new OpenBlankCalendarDialogAction(main.commandListener).run();
        File[] pdfs = main.folder.listFiles((d, n) -> n.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        assertTrue(text(pdfs[0]).contains("2026"));
    }

    @Test
    void aPageRangeExportsOnlyThoseMonthsOnce() throws Exception {
        CalendarFrame frame = calendar(4);
        // Start and end index 1 select only the second page, April.
        frame.calendar.setStartIndex(1);
        frame.calendar.setEndIndex(1);
        File pdf = new File(main.folder, "april.pdf");
        frame.exportPdf(pdf.getPath());
        String april = text(pdf);
        assertTrue(april.contains("2026 APRIL") && !april.contains("2026 MARCH"), april);
        // The second export, without setting the range again, contains March, so a range serves
        // one export only.
        frame.exportPdf(pdf.getPath());
        assertTrue(text(pdf).contains("2026 MARCH"));
    }

    @Test
    void thePdfPasswordAndPermissionsOfTheSettingsProtectTheExport() throws Exception {
        CalendarFrame frame = calendar(2);
        // lastSelection is the user password; with showMenus false the export must not allow
        // printing.
        MainFrame.lastSelection = "s3cret";
        MainFrame.showMenus = false;
        File pdf = new File(main.folder, "locked.pdf");
        frame.exportPdf(pdf.getPath());
        // Opening without the password fails with InvalidPasswordException.
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(pdf).close());
        try (PDDocument doc = PDDocument.load(pdf, "s3cret")) {
            assertTrue(doc.isEncrypted());
            // the owner password is the same: the permissions are read from the encryption dictionary
            assertFalse(new AccessPermission(doc.getEncryption().getPermissions()).canPrint());
            // The text is still readable once the user password opens the file.
            assertTrue(new PDFTextStripper().getText(doc).contains("Dentist at 9"));
        }
        // a PDF that can't be opened to protect it is an error, not a silent success
        assertThrows(IOException.class, () -> PdfWriter.applyProperties(pdf, "", "", "", "", "", true, true, true, "other"));
    }

    @Test
    void theSignatureOfTheSettingsSignsTheProtectedExport() throws Exception {
        CalendarFrame frame = calendar(2);
        // keytool writes a PKCS12 keystore into the resource folder, with alias me, store password
        // secret1 and a 30-day RSA key whose subject is CN=Tester; exit code 0 means it was
        // created.
        File keystore = new File(com.garsazo.calendar.data.LicenseManager.resolvePath("resource"), "me.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keystore.getPath(),
                "-storetype", "PKCS12", "-storepass", "secret1", "-alias", "me", "-keyalg", "RSA", "-dname", "CN=Tester", "-validity", "30")
                .inheritIO().start();
        assertEquals(0, keytool.waitFor());
        // what DigitalSignatureDialog saves
        java.sql.Connection conn = AppUtils.openConnection();
        com.garsazo.calendar.data.LicenseManager sid0 = new com.garsazo.calendar.data.LicenseManager();
        sid0.setKeyName("SID0");
        // The value joins three parts with :_:_:, which loadSignatureConfig splits in order: the
        // keystore file name under resource, its password and the key alias.
        sid0.setKeyValue(AppUtils.encrypt("me.p12:_:_:secret1:_:_:me"));
        sid0.save(conn);
        conn.close();
        MainFrame.lastSelection = "s3cret";
        File pdf = new File(main.folder, "signed.pdf");
        frame.exportPdf(pdf.getPath());
        try (PDDocument doc = PDDocument.load(pdf, "s3cret")) {
            // The export is both password-protected and signed by the generated key.
            assertEquals("CN=Tester", doc.getLastSignatureDictionary().getName());
            assertTrue(new PDFTextStripper().getText(doc).contains("Dentist at 9"));
        }
        // Only signed.pdf is left: the signer writes the signed result over the output and the
        // temporary "_" copy is deleted.
        assertEquals(List.of("signed.pdf"), List.of(main.folder.list((d, n) -> n.endsWith(".pdf"))));
    }
}
