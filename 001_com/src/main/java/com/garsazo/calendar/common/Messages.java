/*
 * Looks up text by key in the Resources bundle for a language code, retrying the English bundle
 * when the key or bundle is missing, and fills numbered placeholders. The code comes from
 * MainFrame.languageCode, from an explicit argument, or, when that argument is empty, from the
 * JVM's user.language property. The trailing getters are aliases of translate, translateArgs,
 * getLocale and getFontName.
 */
package com.garsazo.calendar.common;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.garsazo.calendar.app.MainFrame;

/**
 * Localizes text specific to a particular language so that the appropriate message can be shown to the end-user.
 *
 */
public final class Messages {

    private String locale;

    /**
     * Reads the static language code at construction, so a later change affects only new
     * instances.
     */
    public Messages() {
        locale = MainFrame.languageCode;
    }

    public Messages(String locale) {

        // The argument must be non-null because length() is called on it.
        if (locale.length() == 0) {
            this.locale = System.getProperty("user.language");
        } else {
            this.locale = locale;
        }
    }

    public final String translate(String messageKey) {
        String translated = "";
        try {
            // The bundle is looked up on every call; ResourceBundle keeps its own cache of loaded
            // bundles.
            ResourceBundle bundle = ResourceBundle.getBundle("com.garsazo.calendar.support.resources.Resources", new Locale(locale));
            translated = bundle.getString(messageKey);
        } catch (MissingResourceException e) {
            System.out.println("Missing: " + messageKey);
            // If English also fails, the exception is swallowed and the empty string is returned.
            try {
                ResourceBundle bundle = ResourceBundle.getBundle("com.garsazo.calendar.support.resources.Resources", new Locale("en"));
                translated = bundle.getString(messageKey);
            } catch (Exception ex) {
            }
        }
        return translated;
    }

    public final String translateArgs(String messageKey, String[] inputs) {
        String str = translate(messageKey);
        // Index i pairs with placeholder {i+1}, so inputs[0] fills "{1}" and inputs[1] fills
        // "{2}".
        for (int i = 0; i < inputs.length; i++) {
            str = PlatformUtil.replace(str, "{" + (i + 1) + "}", inputs[i]);
        }
        return str;
    }

    public final String getLocale() {
        return locale;
    }

    public final String getFontName() {
        String font = "";
        // Only English, in any letter case, gets a named font; every other language returns an
        // empty name.
        if (locale.equalsIgnoreCase("en")) {
            font = "Arial";
        }
        return font;
    }

    public final String getString(String messageKey) { return translate(messageKey); }

    public final String getString(String messageKey, String[] inputs) { return translateArgs(messageKey, inputs); }

    public final String get(String messageKey) { return translate(messageKey); }

    public final String getMessage(String messageKey) { return translate(messageKey); }

    public final String getLanguage() { return getLocale(); }

    public final String getFontFamily() { return getFontName(); }
}
