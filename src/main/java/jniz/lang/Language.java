/*
 * Sets the shared locale and message bundle from two arguments, from the first two lines of
 * ressources/lang.txt, or through setLocale. All three paths build the locale from localeParts and
 * load MessagesBundle for it.
 */
package jniz.lang;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Scanner;

public class Language {

	/**
	 * Language first, then country. When lang.txt is missing or has fewer than two lines, the
	 * values already here stay in use.
	 */
	public static String localeParts[] = { "en", "US" };
	public static Locale locale;
	public static ResourceBundle messages;

	// Locale creation from the arguments or by reading ressources/lang.txt.
	public Language(String args[]) {

		if (args.length == 2) {
			// The arguments go into the shared array as well, so later readers of localeParts see
			// the same values as locale.
			localeParts[0] = new String(args[0]);
			localeParts[1] = new String(args[1]);
			locale = new Locale(localeParts[0], localeParts[1]);
			ResourceBundle.getBundle("MessagesBundle", locale);
			messages = ResourceBundle.getBundle("MessagesBundle", locale);
		}
		else {
			try {
				Scanner sc = new Scanner(new File("ressources/lang.txt"));
				int i = 0;
				// Only two slots exist: lines after the second are not read.
				while (i < 2 && sc.hasNextLine()) {
					localeParts[i] = sc.nextLine();
					i++;
				}
				sc.close();
			} catch (FileNotFoundException e) {
			}
			locale = new Locale(localeParts[0], localeParts[1]);
			ResourceBundle.getBundle("MessagesBundle", locale);
			messages = ResourceBundle.getBundle("MessagesBundle", locale);
		}
	}

	public static void setLocale(String lang1, String lang2) {
		localeParts[0] = lang1;
		localeParts[1] = lang2;
		locale = new Locale(localeParts[0], localeParts[1]);
		ResourceBundle.getBundle("MessagesBundle", locale);
		messages = ResourceBundle.getBundle("MessagesBundle", locale);
	}
}
