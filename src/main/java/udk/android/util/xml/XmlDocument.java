package udk.android.util.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 바이트 배열로부터 파싱한 XML 문서 (namespace 비인식)
 */
public final class XmlDocument {
	
	private Document document;
	
	private XmlDocument(InputStream p_inputStream) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(false);
		document = dbf.newDocumentBuilder().parse(p_inputStream);
	}
	
	public XmlDocument(byte[] p_xmlData) throws IOException, ParserConfigurationException, SAXException {
		this(new ByteArrayInputStream(p_xmlData));
	}
	
	/**
	 * Element의 자식 Element중 이름이 태그명과 동일한 하위 Element를 반환한다.
	 * @param p_elem Element
	 * @param p_tagName 태그명
	 * @return 조건에 맞는 Element배열
	 */
	public static Element[] getChildElements(Element p_elem, String p_tagName) {
		if (p_elem == null) {
			return null;
		}
		
		NodeList nl = p_elem.getChildNodes();
		
		ArrayList<Node> children = new ArrayList<Node>();
		for (int i=0; i < nl.getLength(); i++) {
			Node tmp = nl.item(i);
			if (tmp.getNodeType() == Node.ELEMENT_NODE && p_tagName.equals(tmp.getNodeName())) {
				children.add(tmp);
			}
		}
		
		if (children.size() == 0) {
			return null;
		}
		
		Element[] r_elems = new Element[children.size()];
		for (int i=0; i < children.size(); i++) {
			r_elems[i] = (Element) children.get(i);
		}
		
		return r_elems;
	}
	
	/**
	 * Element의 자식 Element중 이름이 태그명과 동일한 하위 Element의 텍스트를 반환한다.
	 * @param p_elem Element
	 * @param p_tagName 태그명
	 * @return 조건에 맞는 Element의 텍스트
	 */
	public static String getChildText(Element p_elem, String p_tagName) {
		Element elem = null;
		
		if (p_elem != null) {
			NodeList nl = p_elem.getChildNodes();
			
			for (int i=0; i < nl.getLength(); i++) {
				Node tmp = nl.item(i);
				if (tmp.getNodeType() == Node.ELEMENT_NODE) {
					if (tmp.getNodeName().equals(p_tagName)) {
						elem = (Element) tmp;
						break;
					}
				}
			}
		}
		
		if (elem == null) {
			return null;
		}
		
		NodeList nl = elem.getChildNodes();
		Node tmp = null;
		
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i < nl.getLength(); i++) {
			tmp = nl.item(i);
			
			if (tmp.getNodeType() == Node.TEXT_NODE || tmp.getNodeType() == Node.CDATA_SECTION_NODE) {
				sbResult.append(tmp.getNodeValue());
			}
		}
		
		return sbResult.toString();
	}
	
	public final Element getRootElement() {
		return document.getDocumentElement();
	}
	
	/**
	 * 주어진 태그명을 가진 모든 Element를 반환한다.
	 * @param p_sElementTagName 태그명
	 * @return 조건에 맞는 모든 Element배열
	 */
	public final Element[] getElements(String p_sElementTagName) {
		Element elem = getRootElement();
		if (null == elem) {
			// root error
			return null;
		}
		
		Element[] elems = null;
		
		NodeList nl = null;
		nl = elem.getElementsByTagName(p_sElementTagName);
		int totalLength = nl.getLength();
		
		if (totalLength > 0) {
			elems = new Element[totalLength];
			for (int i=0; i < nl.getLength(); i++) {
				elems[i] = (Element) nl.item(i);
			}
		}
		
		return elems;
	}
}
