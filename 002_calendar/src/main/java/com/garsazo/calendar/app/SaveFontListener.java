/*
 * Save-button handler for the font settings dialog. It stores the chosen font name, the size and
 * the absolute resource directory as named records, and updates the matching AppState fields. When
 * an installed font is selected, it copies that font's file to a customfont file with the same
 * extension and writes an fop-v2.xml configuration that references the font. The dialog is then
 * marked saved and closed.
 */
package com.garsazo.calendar.app;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;

import com.garsazo.calendar.config.FontRecord;
import com.garsazo.calendar.config.LicenseRecord;
import com.garsazo.calendar.support.AppUtils;

final class SaveFontListener implements ActionListener {
  private FontSettingsDialog dialog;
  SaveFontListener(FontSettingsDialog dialog) {
    this.dialog=dialog;
  }

  public final void actionPerformed(ActionEvent e) {
    try {

      // One LicenseRecord is reused with only name and value changed, so three records are saved
      // through one connection: FONT, DEFAULT_FONT_SIZE and FONT_PATH.
      Connection conn = AppUtil.openCalendarDatabase();
      LicenseRecord lr = new LicenseRecord();
      lr.setName("FONT");
      lr.setValue(dialog.fontName);
      AppState.defaultFontName = dialog.fontName;
      lr.save(conn);

      lr.setName("DEFAULT_FONT_SIZE");
      // The size is stored as text, so 14 becomes "14".
      lr.setValue("" + dialog.fontSize);
      AppState.fontSize = dialog.fontSize;
      lr.save(conn);

      lr.setName("FONT_PATH");
      lr.setValue(new File(LicenseRecord.getPath("resource")).getAbsolutePath());
      lr.save(conn);
      AppState.currentFile = new File(LicenseRecord.getPath("resource")).getAbsolutePath();

      conn.close();

      // Index 0 is the Default Font entry, which has no file, so nothing is copied or written for
      // it. Index k refers to fonts entry k-1, so combo index 2 uses the second installed font.
      if (dialog.selectedFontIndex > 0) {

        String fileName = LicenseRecord.getPath("resource") + File.separator + ((FontRecord)dialog.fonts.get(dialog.selectedFontIndex - 1)).getFileName();

        File file = new File(fileName);
        // The copy keeps the source file's extension as returned by getFileExtension.
        File target = new File(LicenseRecord.getPath("resource"), "customfont." + AppUtils.getFileExtension(file));
        AppUtil.copyFile(file, target);

        File f = new File(fileName);
        // embedUrl holds only the file name, without the directory, and names the original font
        // file rather than the customfont copy.
        String embedUrl = f.getName();

        // FOP configuration that embeds the chosen font in every renderer
        String data = "<fop version=\"1.0\">";

        data += "<strict-configuration>true</strict-configuration>";
        data += "<strict-validation>true</strict-validation>";
        data += "<source-resolution>72</source-resolution>";
        data += "<target-resolution>72</target-resolution>";
        data += "<default-page-settings height=\"11in\" width=\"8.26in\" />";
        data += "<hyphenation-pattern lang=\"nl\" country=\"BE\">nl_Bel";
        data += "</hyphenation-pattern>";

        data += "<renderers>";
        data += "<renderer mime=\"application/pdf\">";
        data += "<fonts>";
        data += "<font kerning=\"yes\" embed-url=\"" + embedUrl + "\">";
        data += "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
        data += "</font>";
        data = data + "</fonts>";
        data = data + "</renderer>";

        data = data + "<renderer mime=\"application/X-fop-print\">";
        data = data + "<fonts>";
        data = data + "<font kerning=\"yes\" embed-url=\"" + embedUrl + "\">";
        data = data + "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
        data = data + "</font>";
        data = data + "</fonts>";
        data = data + "</renderer>";

        data = data + "<renderer mime=\"image/png\">";
        data = data + "<color-mode>rgb</color-mode>";
        data = data + "<transparent-page-background>false</transparent-page-background>";
        data = data + "<background-color>white</background-color>";
        data = data + "<anti-aliasing>true</anti-aliasing>";
        data = data + "<fonts>";
        data = data + "<font kerning=\"yes\" embed-url=\"" + embedUrl + "\">";
        data = data + "<font-triplet name=\"kaiu\" style=\"normal\" weight=\"normal\" />";
        data = data + "</font>";
        data = data + "</fonts>";
        data = data + "</renderer>";

        data = data + "</renderers>";
        data = data + "</fop>";

        try {
          // A write failure is printed here and still lets the dialog be marked saved and closed.
          AppUtil.writeTextFile(new File(LicenseRecord.getPath("resource"), "fop-v2.xml"), data);

        } catch (IOException e1) {

          e1.printStackTrace();
        }

      }
      dialog.saved = true;
      dialog.dispose();

    } catch (Exception e1) {

    e1.printStackTrace();
  }
    // saved is set again after the try, so it ends true even when an exception skipped the lines
    // above.
    dialog.saved = true;
  }

}
