/*
 * Builds a JAXB context for Project and keeps one shared marshaller and unmarshaller in static
 * fields, so an XmlBinding must be constructed before they are used.
 */
package jniz.xml;

import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import jniz.Project;

public class XmlBinding {

	public static Marshaller marshaller;
	public static Unmarshaller unmarshaller;

	public XmlBinding() throws JAXBException, IOException {

		JAXBContext context = JAXBContext.newInstance(Project.class);
		marshaller = context.createMarshaller();
		// Marshalled XML is written indented, one element per line.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
		unmarshaller = context.createUnmarshaller();
	}
}
