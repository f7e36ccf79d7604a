/*
 * Empty marker interface; AbstractDecorator both implements it and holds another instance of it.
 */
package jniz.decorator;

public interface Component {

}
