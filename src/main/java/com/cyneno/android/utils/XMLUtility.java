/*
 * Parses a reply string into a DOM document and copies it into a tree of ElementVO objects.
 * createElementVO chains the two steps. createXmlDocument parses the text. The public
 * populateElementVO then builds the root with its attributes and hands each child node to the
 * private recursive overload. That overload records attributes, turns text and CDATA children into
 * the element's value and recurses into every other child, so the resulting tree mirrors how the
 * elements are nested.
 */
package com.cyneno.android.utils;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLUtility {

    /**
     * Malformed text makes parse throw SAXException, which propagates to the caller.
     */
    public static Document createXmlDocument(StringBuffer strResponse) throws SAXException, IOException, ParserConfigurationException
    {
          String str = strResponse.toString();
          DocumentBuilderFactory factory = null;
          DocumentBuilder builder = null;
          Document document = null;

          InputSource source = null;
          // A new factory is made on each call. Node names are read with getNodeName, so they keep
          // any prefix as written, for example soapenv:Envelope.
          factory = DocumentBuilderFactory.newInstance();
          // Do not resolve external entities or load an external DTD; ignored where the parser does
          // not support these features
          try {
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
          } catch (ParserConfigurationException ignored) {
          }
          builder = factory.newDocumentBuilder();

          // Parsing reads characters from the string directly, so the declared XML encoding plays
          // no part.
          source = new InputSource(new StringReader(str));
          document = builder.parse(source);
          return document;
    }

    /**
     * The root is handled differently from its descendants. Its value comes from getNodeValue,
     * which is null for an element. Every child node, text included, is passed to the recursive
     * overload and added as a child, so <a> <b/></a> gives the root two children, named #text and
     * b.
     */
    public static ElementVO populateElementVO(Document document)
    {
          Element docElement = document.getDocumentElement();
          String docEleName = docElement.getNodeName();

          ElementVO element = new ElementVO(docEleName);
          // Merges adjacent text nodes in the subtree before any values are read.
          docElement.normalize();
          element.setValue(docElement.getNodeValue());

          if(docElement.hasAttributes())
          {
                Node attributeNode = null;
                NamedNodeMap attributeMap = docElement.getAttributes();
                if(attributeMap!=null)
                {
                      int length = attributeMap.getLength();
                      for(int i=0;i<length;i++)
                      {
                            attributeNode = attributeMap.item(i);
                            if(attributeNode!=null)
                            {
                attributeNode.normalize();
                String key = attributeNode.getNodeName();
                String  value = attributeNode.getNodeValue();
                                  element.addAttributes(key,value);
                            }
                      }

                }
          }

          NodeList nodeList = docElement.getChildNodes();
          if(nodeList!=null)
          {
                int size = nodeList.getLength();
                Node node = null;
                ElementVO childElement;
                for(int i=0;i<size;i++)
                {
                      node = nodeList.item(i);
                      // A text child arrives here as a node named #text. It has no child nodes, so
                      // its value stays null.
                      childElement = populateElementVO(node);
                      element.addChild(childElement);
                }
          }
          return element;
    }
    /**
     * Returns null for a null node. Text and CDATA children set this element's value instead of
     * becoming children; when several exist, the last one wins, except that whitespace-only text
     * does not replace a value already set (the indentation around a CDATA section, say).
     */
    private static ElementVO populateElementVO(Node node)
    {
          ElementVO element = null;

          if(node!=null)
          {
                element = new ElementVO(node.getNodeName());
                // Merges adjacent text nodes, so that split text reaches the loop below as a
                // single node.
                node.normalize();
                if(node.hasAttributes())
                {
                      Node attributeNode = null;
                      NamedNodeMap attributeMap = node.getAttributes();
                      if(attributeMap!=null)
                      {
                            int length = attributeMap.getLength();
                            for(int i=0;i<length;i++)
                            {
                                  attributeNode = attributeMap.item(i);
                                  if(attributeNode!=null)
                                  {
                                	  attributeNode.normalize();
                                	  String key = attributeNode.getNodeName();
                                	  String value = attributeNode.getNodeValue();
                                	  element.addAttributes(key,value);
                                  }
                            }

                      }
                }
                // Prints each visited node's name and numeric type code to standard output.
                System.out.println("node name ="+node.getNodeName()+"=  note type = "+node.getNodeType());
                if(node.hasChildNodes())
                {
                      NodeList nodeList = node.getChildNodes();
                      if(nodeList!=null)
                      {
                            int size = nodeList.getLength();
                            Node currNode = null;
                            ElementVO childElement;
                            for(int i=0;i<size;i++)
                            {
                                  currNode = nodeList.item(i);
                                  if(currNode.getNodeType()==Node.CDATA_SECTION_NODE)
                                  {
                                	  element.setValue(((CDATASection)currNode).getData());
                                      System.out.println("CDATASection data ="+((CDATASection)currNode).getData());
                                  }else if(currNode.getNodeType()==Node.TEXT_NODE)
                                  {if(currNode.getNodeValue()==null) element.setValue("");else if(element.getValue()==null || currNode.getNodeValue().trim().length()>0) element.setValue(currNode.getNodeValue());
                                  }else
                                  {
                                	  // Element, comment and processing-instruction children all
                                	  // land here, so a comment becomes a child named #comment.
                                	  childElement =  populateElementVO(currNode);
                                	  element.addChild(childElement);
                                  }
                            }
                      }
                }
          }

          return element;
    }
    /**
     * This is the single entry point from raw reply text to the tree; any parse exception
     * propagates to the caller.
     */
    public static ElementVO createElementVO(StringBuffer strResponse) throws SAXException, IOException, ParserConfigurationException
    {
          return populateElementVO(createXmlDocument(strResponse));

    }
}
