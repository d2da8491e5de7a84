/*
 * Checks that each settings dialog saves its values where the next start reads them, and that the
 * window or export code then acts on them. A test saves in one of two ways. It can set the
 * dialog's fields and call its save method. Or it can show the dialog on a thread, fill its
 * controls and click the save button. It then overwrites the matching MainFrame static, so only a
 * fresh read can pass. restart runs StartupTask on a new MainFrame, and the assertions look at the
 * statics, a monthly CalendarFrame, its XML or an exported PDF read with PDFBox. The statics are
 * shared by all tests, so after each one every static and the look and feel are put back.
 */
package com.garsazo.calendar.app;

import static com.garsazo.calendar.app.MainWindowFixture.command;
import static com.garsazo.calendar.app.MainWindowFixture.fields;
import static com.garsazo.calendar.app.MainWindowFixture.show;
import static com.garsazo.calendar.app.MainWindowFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.text.ParseException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.formdev.flatlaf.FlatDarkLaf;
import com.garsazo.calendar.TestData;
import com.garsazo.calendar.common.HolidayDao;
import com.garsazo.calendar.common.Messages;

/** Each settings dialog saves to CONFIG; the next start (StartupTask) or the code that uses the value sees it. */
class SettingsDialogsTest {

    /**
     * English messages, so button finds the controls by their English labels.
     */
    private final Messages messages = new Messages("en");
    private final JFrame owner = new JFrame();
    /**
     * Captured before the test runs so the dark-theme test cannot leave its look and feel behind.
     */
    private final LookAndFeel laf = UIManager.getLookAndFeel();
    /**
     * The three colors a restart may overwrite, kept to restore them after each test.
     */
    private final Color[] colors = {MainFrame.textColor, MainFrame.warningColor, MainFrame.selectionColor};
    /**
     * The current test's data folder; fop-v2.xml is written and read under it.
     */
    private File data;

    @BeforeEach
    void freshData() throws Exception {
        data = TestData.freshDataFolder();
        // Every test starts from a font configuration with no fonts, so the font test sees exactly
        // what an install adds.
        HolidayDao.writeText(new File(data, "resource/fop-v2.xml"), "<fop version=\"1.0\"/>");
    }

    /**
     * Besides closing windows and the database, this resets every MainFrame static the tests or
     * the start change, because statics outlive a test and later tests compare against them.
     */
    @AfterEach
    void closeWindowsAndDatabase() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows())
                w.dispose();
        });
        AppUtils.openConnection().createStatement().execute("SHUTDOWN");
        UIManager.setLookAndFeel(laf);
        MainFrame.languageCode = "en";
        MainFrame.skinName = "CLASSIC";
        MainFrame.windowOffsetX = MainFrame.windowOffsetY = 0;
        MainFrame.windowState = "ORIGINAL";
        MainFrame.registered = true;
        MainFrame.defaultFontName = "Default Font";
        MainFrame.showMenus = true;
        // These empty strings are the baseline that the email and viewer tests expect restart to
        // fill again.
        MainFrame.trialSuffix = MainFrame.lastLanguage = MainFrame.region = MainFrame.currentFolder = "";
        MainFrame.textColor = colors[0];
        MainFrame.warningColor = colors[1];
        MainFrame.selectionColor = colors[2];
    }

    @Test
    void mondayAsFirstDayIsReadAtStartAndUsedByANewCalendar() throws Exception {
        CalendarSettingsDialog dialog = new CalendarSettingsDialog(owner, messages);
        // false means weeks start on Monday; saveSettings writes it without the dialog being
        // shown.
        dialog.startsOnSunday = false;
        dialog.saveSettings();
        // Set to true so that the false asserted below can only come from the start.
        MainFrame.registered = true;

        MainFrame main = restart();
        assertFalse(MainFrame.registered);
        // A calendar built after the restart takes its first weekday from what the start read.
        assertFalse(monthly(main).calendar.isStartFromSun());
    }

    @Test
    void headerAndFooterTextsWithTheirMacrosArePrintedInAPdfExport() throws Exception {
        HeaderDialog header = new HeaderDialog(owner, messages);
        // Macros: with one page in 2026 the export is expected to print Page 1 of 1 - 2026.
        header.headerLeft = "{$page} - {$year}";
        header.saveHeaders();
        FooterSettingsDialog footer = new FooterSettingsDialog(owner, messages);
        // {$date} must print today's date in the yyyy-mm-dd form that LocalDate.toString gives.
        footer.centerFooter = "{$date}";
        footer.rightFooter = "Team plan";
        footer.saveFooter();

        // The export runs after restart, so the texts come from what the start read, not from the
        // dialog objects.
        String text = new PDFTextStripper().getText(PDDocument.load(exportPdf(restart())));
        assertTrue(text.contains("Page 1 of 1 - 2026"), text);
        assertTrue(text.contains(LocalDate.now().toString()), text);
        assertTrue(text.contains("Team plan"), text);
    }

    @Test
    void anInstalledFontIsStoredCopiedAndEmbeddedInAPdfExport() throws Exception {
        // A system font file, installed below under the name DejaVu.
        File ttf = new File("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf");
        FontDialog dialog = new FontDialog(owner, messages);
        Thread shown = show(dialog::display);
        waitFor(FontDialog.class);
        // The install button opens a modal dialog, so it is clicked with invokeLater;
        // invokeAndWait would block until that dialog closed.
        SwingUtilities.invokeLater(button(dialog, "fontFrame.installFont")::doClick);
        InstallFontDialog install = waitFor(InstallFontDialog.class);
        fields(install, JTextField.class).get(0).setText("DejaVu");
        install.fileField.setText(ttf.getPath());
        SwingUtilities.invokeAndWait(button(install, "button.save")::doClick);
        // Polls for up to five seconds, 50 steps of 100 ms, until the font dialog's fontName is
        // the installed font, then saves it.
        for (int i = 0; i < 50 && !"DejaVu".equals(dialog.fontName); i++)
            Thread.sleep(100);
        SwingUtilities.invokeAndWait(button(dialog, "button.save")::doClick);
        shown.join(10000);

        // The install must also have added a font-triplet entry to fop-v2.xml, which was seeded
        // with none.
        assertTrue(HolidayDao.readText(new File(data, "resource/fop-v2.xml")).contains("<font-triplet name=\"kaiu\""));
        // Reset so that DejaVu after restart proves the start read the saved font.
        MainFrame.defaultFontName = "Default Font";
        MainFrame main = restart();
        assertEquals("DejaVu", MainFrame.defaultFontName);
        try (PDDocument pdf = PDDocument.load(exportPdf(main))) {
            PDPage page = pdf.getPage(0);
            List<String> fonts = new ArrayList<String>();
            // Collects the name of every font in the first page's resources; the check uses
            // contains on the joined list rather than an exact name.
            for (COSName name : page.getResources().getFontNames()) {
                PDFont font = page.getResources().getFont(name);
                fonts.add(font.getName());
            }
            assertTrue(fonts.toString().contains("DejaVuSans"), fonts.toString());
        }
    }

    @Test
    void colorsAreReadAtStartAndWrittenForTheExports() throws Exception {
        LookAndFeelDialog dialog = new LookAndFeelDialog(owner, messages);
        // Header, holiday-text and border colors are set directly and saved without the dialog
        // being shown.
        dialog.headerColor = new Color(0x12, 0x34, 0x56);
        dialog.textHolidayColor = new Color(0xAB, 0x00, 0x01);
        dialog.borderColor = Color.RED;
        dialog.saveColors();
        MainFrame.textColor = MainFrame.warningColor = MainFrame.selectionColor = Color.BLACK;

        MainFrame main = restart();
        // The saved header color is read at start into MainFrame.textColor.
        assertEquals(new Color(0x12, 0x34, 0x56), MainFrame.textColor);
        CalendarFrame frame = monthly(main);
        List<Color> borders = new ArrayList<Color>();
        // Day cells are the panels with a LineBorder, and the first one found must use the saved
        // border color.
        for (JPanel day : fields((Container) frame.buildMonthView(), JPanel.class))
            if (day.getBorder() instanceof LineBorder)
                borders.add(((LineBorder) day.getBorder()).getLineColor());
        assertEquals(Color.RED, borders.get(0));
        // The export XML writes each color as six hex digits: 0x12,0x34,0x56 becomes 123456 and
        // 0xAB,0x00,0x01 becomes AB0001.
        String xml = frame.calendar.toXmlWithDotFile(false, "PDF", "");
        assertTrue(xml.contains("<color_header>123456</color_header>"), xml);
        assertTrue(xml.contains("<color_text_holiday>AB0001</color_text_holiday>"), xml);
    }

    @Test
    void paperSizeOrientationAndMarginsShapeTheExportAndMarginsStayInRange() throws Exception {
        PaperDialog dialog = new PaperDialog(owner, messages);
        Thread shown = show(dialog::buildContent);
        waitFor(PaperDialog.class);
        // The loop does not stop at a match, so the last item starting with Letter ends up
        // selected.
        JComboBox<?> papers = fields(dialog, JComboBox.class).get(0);
        for (int i = 0; i < papers.getItemCount(); i++)
            if (papers.getItemAt(i).toString().startsWith("Letter"))
                papers.setSelectedIndex(i);
        SwingUtilities.invokeAndWait(button(dialog, "paperFrame.portrait")::doClick);
        List<JSpinner> margins = fields(dialog, JSpinner.class);
        margins.get(0).setValue(25);
        JFormattedTextField right = ((JSpinner.DefaultEditor) margins.get(1).getEditor()).getTextField();
        right.setText("99");
        // 99 is outside the right margin spinner's range, so commitEdit throws and the spinner
        // keeps its earlier value.
        assertThrows(ParseException.class, right::commitEdit);
        SwingUtilities.invokeAndWait(button(dialog, "button.save")::doClick);
        shown.join(10000);

        CalendarFrame frame = monthly(restart());
        String xml = frame.calendar.toXmlWithDotFile(false, "PDF", "");
        // Left is the accepted 25; right is still 10 because the 99 was rejected.
        assertTrue(xml.contains("<margin_left>25</margin_left>") && xml.contains("<margin_right>10</margin_right>"), xml);
        try (PDDocument pdf = PDDocument.load(exportPdf(frame))) {
            // The page size comes from the saved paper and orientation: Letter in portrait gives a
            // width of 612 points.
            assertEquals(612, Math.round(pdf.getPage(0).getMediaBox().getWidth()));
            assertEquals(791, Math.round(pdf.getPage(0).getMediaBox().getHeight()));
        }
    }

    @Test
    void zoomAndDarkThemeAreAppliedAtTheNextStart() throws Exception {
        ZoomSettingsDialog dialog = new ZoomSettingsDialog(owner, messages);
        Thread shown = show(dialog::buildContent);
        waitFor(ZoomSettingsDialog.class);
        // The zoom is the second-to-last combo box in the dialog.
        List<JComboBox> combos = fields(dialog, JComboBox.class);
        combos.get(combos.size() - 2).setSelectedItem("150");
        SwingUtilities.invokeAndWait(button(dialog, "zoomFrame.themeDark")::doClick);
        // Save opens a modal message, so it is clicked with invokeLater and the message is
        // disposed once it shows.
        SwingUtilities.invokeLater(button(dialog, "button.save")::doClick);
        waitFor(MessageDialog.class).dispose();
        shown.join(10000);

        // restart covers only the part of the start after the look and feel, so initLookAndFeel is
        // called first to apply the saved theme.
        AppUtils.initLookAndFeel();
        restart();
        assertTrue(UIManager.getLookAndFeel() instanceof FlatDarkLaf);
        assertEquals("DARK", MainFrame.skinName);
        // The saved zoom of 150 is read back into MainFrame.windowOffsetX.
        assertEquals(150, MainFrame.windowOffsetX);
    }

    @Test
    void pdfPropertiesAndPermissionsGoIntoTheExportedPdf() throws Exception {
        PdfPropertiesDialog dialog = new PdfPropertiesDialog(owner, messages);
        Thread shown = show(dialog::display);
        waitFor(PdfPropertiesDialog.class);
        fields(dialog, JTextField.class).get(0).setText("Team year");
        // Toggles the first check box; the exported PDF must then deny printing.
        SwingUtilities.invokeAndWait(fields(dialog, javax.swing.JCheckBox.class).get(0)::doClick);
        SwingUtilities.invokeAndWait(button(dialog, "button.save")::doClick);
        shown.join(10000);
        MainFrame.trialSuffix = "";
        MainFrame.showMenus = true;

        try (PDDocument pdf = PDDocument.load(exportPdf(restart()))) {
            // The permissions in the PDF's encryption must not allow printing.
            assertFalse(new AccessPermission(pdf.getEncryption().getPermissions()).canPrint());
            // opened with the user password, the restrictions hold
            assertFalse(pdf.getCurrentAccessPermission().isOwnerPermission());
            // The encryption key length is expected to be 128 bits.
            assertEquals(128, pdf.getEncryption().getLength());
            // The title typed into the first text field must appear in the PDF's XMP metadata.
            assertTrue(new String(pdf.getDocumentCatalog().getMetadata().toByteArray(), "UTF-8").contains("Team year"));
        }
    }

    @Test
    void emailClientViewerAndOptionsAreReadBackWhereTheProgramUsesThem() throws Exception {
        EmailClientDialog email = new EmailClientDialog(owner, messages);
        // The three dialogs are filled directly and saved without being shown.
        email.client = "thunderbird";
        email.emailPath = "/opt/thunderbird/thunderbird";
        email.save();
        PdfViewerSettingsDialog viewer = new PdfViewerSettingsDialog(owner, messages);
        // The path is padded with spaces, so reading back the bare path shows that the save trims
        // it.
        viewer.pathField = new JTextField(" /usr/bin/evince ");
        viewer.saveSettings();
        OptionsDialog options = new OptionsDialog(owner, messages);
        options.maxDocWindows = true;
        options.maxWindows = true;
        options.save();
        // Cleared so the asserts below prove restart read the saved values: the email client into
        // lastLanguage, its path into region and the viewer path into currentFolder.
        MainFrame.lastLanguage = MainFrame.region = MainFrame.currentFolder = "";

        MainFrame main = restart();
        assertEquals("thunderbird", MainFrame.lastLanguage);
        assertEquals("/opt/thunderbird/thunderbird", MainFrame.region);
        assertEquals("/usr/bin/evince", MainFrame.currentFolder);
        // A new dialog must read the saved option back.
        assertTrue(new OptionsDialog(owner, messages).maxDocWindows);
        // the main window opens maximized
        assertEquals("MAX", MainFrame.windowState);
        CalendarFrame frame = monthly(main);
        // The frame is added to the desktop before initFrame, which must maximize it because of
        // the saved option; the empty invokeAndWait lets queued work run before isMaximum is read.
        SwingUtilities.invokeAndWait(() -> main.desktopPane.add(frame));
        frame.initFrame();
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(frame.isMaximum());
    }

    @Test
    void viewerAndEmailProgramPathsAreSavedFromTheirSettingsDialogsOutsideWindowsAndMac() throws Exception {
        MainFrame main = restart();
        // Opens each settings dialog through the main window's command listener, the same way the
        // menu does.
        command(main, "VIEWER");
        PdfViewerSettingsDialog viewer = waitFor(PdfViewerSettingsDialog.class);
        fields(viewer, JTextField.class).get(0).setText("/usr/bin/mupdf-gl");
        SwingUtilities.invokeAndWait(button(viewer, "button.save")::doClick);
        command(main, "EMAIL_CLIENT");
        EmailClientDialog email = waitFor(EmailClientDialog.class);
        // Set directly on the dialog; saving must put it into MainFrame.region at once, before any
        // restart.
        email.emailPath = new File("stubs/mail/mail-client.sh").getAbsolutePath();
        SwingUtilities.invokeAndWait(button(email, "button.save")::doClick);
        assertEquals(email.emailPath, MainFrame.region);
        // Cleared so only the restart below can fill these again.
        MainFrame.lastLanguage = MainFrame.region = MainFrame.currentFolder = "";

        restart();
        assertEquals("/usr/bin/mupdf-gl", MainFrame.currentFolder);
        assertEquals(email.emailPath, MainFrame.region);
    }

    @Test
    void theChosenLanguageGivesTheMenusTheirChineseTextsAfterARestart() throws Exception {
        // Two language codes must give two different titles for the first menu.
        assertEquals("檔案", menuAfterRestartIn("ZH"));
        assertEquals("文件", menuAfterRestartIn("GB"));
    }

    private String menuAfterRestartIn(String language) throws Exception {
        LanguageDialog dialog = new LanguageDialog(owner, messages);
        dialog.language = language;
        dialog.saveLanguage();
        // Reset to English, so the restart, not the dialog, has to switch the language.
        MainFrame.languageCode = "en";
        return restart().getJMenuBar().getMenu(0).getText();
    }

    /** The start of the program after its look and feel: StartupTask reads the settings into MainFrame. */
    private static MainFrame restart() throws Exception {
        // Runs StartupTask on the event thread and waits for it, with null as its second argument.
        MainFrame main = new MainFrame();
        SwingUtilities.invokeAndWait(new StartupTask(main, null));
        return main;
    }

    private static CalendarFrame monthly(MainFrame main) {
        // Built on the main window, so it uses the settings the start read; the calendar file is
        // 1.scl in the main window's folder.
        CalendarFrame frame = new CalendarFrame(main, main.messages, new File(main.folder, "1.scl"), 1, 2026, 2, 2026, 2);
        frame.setCalendarType("SCL_TYPE_MONTH");
        return frame;
    }

    private static File exportPdf(MainFrame main) throws Exception {
        return exportPdf(monthly(main));
    }

    private static File exportPdf(CalendarFrame frame) throws Exception {
        // The PDF goes next to the calendar file as out.pdf.
        File pdf = new File(frame.file.getParent(), "out.pdf");
        frame.exportPdf(pdf.getPath());
        return pdf;
    }




    /**
     * Returns the first button whose text equals the translated label; if none matches it throws
     * an AssertionError naming the key, so a changed label fails at the lookup.
     */
    private AbstractButton button(Container c, String key) {
        for (AbstractButton b : fields(c, AbstractButton.class))
            if (messages.getString(key).equals(b.getText()))
                return b;
        throw new AssertionError(key);
    }
}
