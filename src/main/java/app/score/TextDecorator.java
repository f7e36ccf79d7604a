/*
 * Wraps a Component in an AbstractDecorator and attaches a public text string set once by the
 * constructor.
 */
package app.score;

import jniz.decorator.AbstractDecorator;
import jniz.decorator.Component;

public class TextDecorator extends AbstractDecorator {

    public String text;

    public TextDecorator(Component component, String t) {
        super(component);
        text = t;
    }

}
