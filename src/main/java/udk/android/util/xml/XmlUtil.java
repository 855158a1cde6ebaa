/*
 * Parses XML with default DocumentBuilderFactory settings from a stream, bytes or a string in a
 * named charset, keeping the DOM for lookups from the root and for writing it back as text. Static
 * helpers work on any Element: direct-child lookup, descendant search, joined text and position
 * among same-named siblings. Array results are null rather than empty when nothing matches.
 * encodeTagNames and decodeTagNames work on raw XML text, rewriting each tag name to "H-" plus the
 * hex of its UTF-8 bytes and back.
 */
package udk.android.util.xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.android.util.CloseUtil;
import com.draledex.commonlib.util.RegexUtil;
import udk.android.util.enc.HexStringUtil;

/**
 * XML 문서 파싱 및 Element 탐색 유틸리티
 */
public final class XmlUtil {
	
	/**
	 * Set once by a constructor and not replaced afterwards.
	 */
	private Document document;
	
	/**
	 * The stream is not closed here; it stays with the caller.
	 */
	public XmlUtil(InputStream p_inputStream) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		document = dbf.newDocumentBuilder().parse(p_inputStream);
	}
	
	/**
	 * An unknown charset name throws UnsupportedEncodingException before parsing starts.
	 */
	public XmlUtil(String p_sXmlData, String p_sCharsetName) throws IOException, ParserConfigurationException, SAXException {
		this(p_sXmlData.getBytes(p_sCharsetName));
	}
	
	/**
	 * Closes its own ByteArrayInputStream in finally, whether parsing succeeds or not.
	 */
	public XmlUtil(byte[] p_xmlData) throws IOException, ParserConfigurationException, SAXException {
		ByteArrayInputStream is = null;
		try {
			is = new ByteArrayInputStream(p_xmlData);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			document = dbf.newDocumentBuilder().parse(is);
		} finally {
			CloseUtil.closeQuietly(is);
		}
	}
	
	/**
	 * Element에 포함된 TEXT 및 CDATA 노드값을 이어붙여 반환한다.
	 * @param p_elem XML Element
	 * @return Element에 포함된 TEXT 및 CDATA 노드값 스트링, Element가 없으면 빈 문자열
	 */
	public static String getText(Element p_elem) {
		if (p_elem == null) {
			return "";
		}
		
		NodeList nl = p_elem.getChildNodes();
		Node tmp = null;
		
		StringBuffer sbResult = new StringBuffer();
		for (int i=0; i < nl.getLength(); i++) {
			tmp = nl.item(i);
			
			// Only direct text and CDATA children count, so <a>x<b>y</b>z</a> yields "xz".
			if (tmp.getNodeType() == Node.TEXT_NODE || tmp.getNodeType() == Node.CDATA_SECTION_NODE) {
				sbResult.append(tmp.getNodeValue());
			}
		}
		
		return sbResult.toString();
	}
	
	/**
	 * 주어진 Element 하위에서 태그명을 가진 모든 Element를 반환한다.
	 * @param p_tagName 기준 Element
	 * @param p_tagNames 태그명
	 * @return 조건에 맞는 모든 Element배열
	 */
	public static Element[] findElements(Element p_tagName, String p_tagNames) {
		Element[] r_elems = null;
		
		if (p_tagName != null) {
			// Searches all descendants in document order, excluding the base element itself.
			NodeList nl = p_tagName.getElementsByTagName(p_tagNames);
			int totalLength = nl.getLength();
			
			if (totalLength > 0) {
				r_elems = new Element[totalLength];
				for (int i=0; i < nl.getLength(); i++) {
					r_elems[i] = (Element) nl.item(i);
				}
			}
		}
		
		return r_elems;
	}
	
	/**
	 * Element의 자식 Element를 반환한다.
	 * @param p_elem Element
	 * @return 조건에 맞는 Element배열
	 */
	public static Element[] getChildElements(Element p_elem) {
		// A null tag name matches every element child.
		return getChildElements(p_elem, null);
	}
	
	/**
	 * Element의 자식 Element중 이름이 태그명과 동일한 하위 Element를 반환한다.
	 * @param p_elem Element
	 * @param p_sElementTagName 태그명
	 * @return 조건에 맞는 Element배열
	 */
	public static Element[] getChildElements(Element p_elem, String p_sElementTagName) {
		if (p_elem == null) {
			return null;
		}
		
		NodeList nl = p_elem.getChildNodes();
		
		ArrayList<Node> children = new ArrayList<Node>();
		for (int i=0; i < nl.getLength(); i++) {
			Node tmp = nl.item(i);
			if (tmp.getNodeType() == Node.ELEMENT_NODE && (p_sElementTagName == null || p_sElementTagName.equals(tmp.getNodeName()))) {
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
	 * 이전/다음 노드가 없거나 같은 이름의 Element가 한개면 -1, 복수개면 순번을 반환한다.
	 * @param p_elem Element
	 * @return 해당 Element의 index값
	 */
	public static int getElementIndex(Element p_elem) {
		// Siblings of any node type count here, including whitespace text, so an element
		// surrounded by indentation gets past this test.
		if ((p_elem.getNextSibling() == null) && (p_elem.getPreviousSibling() == null)) {
			return -1;
		}
		
		// The root element's parent is the Document, which is not an Element.
		if (!(p_elem.getParentNode() instanceof Element)) {
			return -1;
		}
		
		// Never null here, since p_elem is itself among its parent's children with this tag. For
		// <i/><j/><i/>, the second i returns 1 and j returns -1.
		Element[] elems = getChildElements((Element) p_elem.getParentNode(), p_elem.getTagName());
		if (elems.length == 1) {
			return -1;
		}
		
		for (int i=0; i < elems.length; i++) {
			if (elems[i] == p_elem) {
				return i;
			}
		}
		
		return -1;
	}
	
	
	
	/** XML 문자열의 모든 태그명을 hex 형식으로 인코딩한다 */
	public static String encodeTagNames(String p_sOriginXML) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		String tagString = null;
		int s, e, b = 0;
		Matcher m = null;
		
		// Captures the name after < or </. Names starting with ? or ! are excluded, which skips
		// processing instructions, comments and DOCTYPE, and whitespace, / or > must follow.
		// Attribute names are left alone: "<a x='1'/>" becomes "<H-61 x='1'/>".
		m = RegexUtil.getMatcher("</?([^?!\\s/>]+)[\\s/>]+", p_sOriginXML);
		while (m.find()) {
			s = m.start(1);
			e = m.end(1);
			tagString = m.group(1);
			// Copies everything between the previous name and this one unchanged.
			sb.append(p_sOriginXML.substring(b, s));
			// 실제 인코딩 수행
			tagString = encodeName(tagString);
			sb.append(tagString);
			b = e;
		}
		sb.append(p_sOriginXML.substring(b, p_sOriginXML.length()));
		RegexUtil.recycleMatcher(m);
		
		return sb.toString();
	}
	
	/** encodeTagNames로 인코딩된 태그명을 원래대로 디코딩한다 */
	public static String decodeTagNames(String p_sEncodedXML) throws UnsupportedEncodingException {
		StringBuffer sb = new StringBuffer();
		String tagString = null;
		int s, e, b = 0;
		Matcher m = null;
		
		// Every matched tag name must already be encoded, since decodeName drops two characters
		// and parses the rest as hex.
		m = RegexUtil.getMatcher("</?([^?!\\s/>]+)[\\s/>]+", p_sEncodedXML);
		while (m.find()) {
			s = m.start(1);
			e = m.end(1);
			tagString = m.group(1);
			sb.append(p_sEncodedXML.substring(b, s));
			// 실제 디코딩 수행
			tagString = decodeName(tagString);
			sb.append(tagString);
			b = e;
		}
		sb.append(p_sEncodedXML.substring(b, p_sEncodedXML.length()));
		RegexUtil.recycleMatcher(m);
		
		return sb.toString();
	}
	
	public static String encodeName(String p_sElementName) throws UnsupportedEncodingException {
		return "H-" + HexStringUtil.BinaryToHexString(p_sElementName.getBytes("UTF-8"));
	}
	
	public static String decodeName(String p_sElementName) throws UnsupportedEncodingException {
		// The first two characters are dropped without checking that they are "H-"; an odd or
		// non-hex remainder throws.
		return new String(HexStringUtil.HexStringToBinary(p_sElementName.substring(2)),"UTF-8");
	}
	
	public static Element getChildElement(Element p_parent, String p_sTargetName) {
		if (p_parent == null) {
			return null;
		}
		
		NodeList nodes = p_parent.getChildNodes();
		Node tmp = null;
		
		// Returns the first direct child with an exact node-name match, or null.
		for (int i=0; i < nodes.getLength(); i++) {
			tmp = nodes.item(i);
			if (tmp.getNodeType() == Node.ELEMENT_NODE) {
				if (tmp.getNodeName().equals(p_sTargetName)) {
					return (Element) tmp;
				}
			}
		}
		
		return null;
	}
	
	public final Document getDocument() {
		return document;
	}
	
	/**
	 * 주어진 태그명을 가진 모든 Element를 반환한다.
	 * @param p_sElementTagName 태그명
	 * @return 조건에 맞는 모든 Element배열
	 */
	public final Element[] getElements(String p_sElementTagName) {
		// The root itself is not a candidate, only its descendants.
		return XmlUtil.findElements(getRootElement(), p_sElementTagName);
	}
	
	public final Element getRootElement() {
		return document.getDocumentElement();
	}
	
	public final Element getFirstElement(String p_sElementName) {
		Element[] elems = getElements(p_sElementName);
		return elems != null ? elems[0] : null;
	}
	
	public final String toXmlString() throws IOException, TransformerException {
		StringWriter sw = new StringWriter();
		// The default Transformer serialises with default output properties, which include an XML
		// declaration.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(sw));
		sw.flush();
		return sw.toString();
	}
}
