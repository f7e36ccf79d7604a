/*
 * Abstract Component that holds one other Component, set at construction and replaceable later; it
 * adds no behavior beyond storing it.
 */
package jniz.decorator;

public abstract class AbstractDecorator implements Component {

	private Component decorator;
	
	public AbstractDecorator(Component absDecorator) {
		
		this.setDecorator(absDecorator);
	}
	
	public Component getDecorator(){
		
		return this.decorator;
	}

	public void setDecorator(Component abstractDecorator) {
		
		this.decorator = abstractDecorator;
	}
}
