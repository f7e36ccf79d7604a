/*
 * Extends TextDecorator so a wrapped component carries a Font alongside its text, both set in the
 * constructor.
 */
package app.score.menu;

import java.awt.Font;

import jniz.decorator.Component;
import app.score.TextDecorator;

public class FontDecorator extends TextDecorator {

    public Font font;

    public FontDecorator(Component component, String t, Font f) {
        super(component, t);
        font = f;
    }

}
