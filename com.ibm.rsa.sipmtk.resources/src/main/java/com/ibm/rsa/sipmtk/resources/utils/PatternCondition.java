/*
 * Wraps a DOM Element as one node of a pattern condition tree whose element name gives its type:
 * pattern, and, or, not, equal, contains, exists or subdomain-of. createRootCondition starts a new
 * document with a pattern node, and createChild grows the tree according to the parent's type:
 * and/or nodes take any number of children, while pattern and not nodes keep a single child that
 * replaces whatever was there. Leaf conditions keep their operands in var and value child elements
 * and an ignore-case attribute, and the accessors touch these only for the types that use them.
 * toString renders the tree as an infix expression, and asXMLFragment serializes it as XML text.
 * Wrappers built on the same element share its DOM, so a change made through one shows in all of
 * them.
 */
package com.ibm.rsa.sipmtk.resources.utils;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.eclipse.swt.graphics.Image;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Class representing an ISC Pattern Condition clause.
 */
public class PatternCondition
{    
	 /**
	  * Left null by the no-argument constructor and set by the Element constructor.
	  */
	 Element element;
	 /**
	  * Codes returned by getConditionType and accepted by createChild; PATTERN (0) is also the
	  * result for any element name that is not recognized.
	  */
	 public static final int PATTERN = 0;
	 public static final int AND = 1;
	 public static final int OR = 2;
	 public static final int NOT = 3;
	 public static final int EQUAL = 4;
	 public static final int CONTAINS = 5;
	 public static final int EXISTS = 6;
	 public static final int SUBDOMAIN_OF = 7;

	 protected PatternCondition()
    {
    }

    public Element getElement()
    {
        return element;
    }

    public PatternCondition(Element element)
    {
        this.element = element;
    }

    /**
     * creates a model for a ISC Application Pattern XML document
     */
    public static PatternCondition createRootCondition()
    {
        // Stays null if the parser cannot be configured; the stack trace is printed and no
        // exception reaches the caller.
        PatternCondition pattern = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try
        { //Using factory get an instance of document builder
            DocumentBuilder builder = factory.newDocumentBuilder();
            //Create an empty DOM document
            Document document = builder.newDocument();
            //Create an empty root Element
            Element element = document.createElement("pattern");
            // The element is created but never appended to the document; its owner document is
            // still set, which createChildCondition and setTextElm use to create further nodes.
            pattern = new PatternCondition(element);
        } catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        return pattern;
    }

    /**
     * Creates a child condition of this condition.
     * 
     * @param conditionType the type of condition to create
     * @return the created condition, or null.
     */
    public PatternCondition createChild(int conditionType)
    {
        PatternCondition cond = null;
        // PATTERN and unknown codes match no case and return null, and createChildCondition also
        // returns null when this node is a leaf type.
        switch (conditionType)
        {
            case AND:
                cond = createChildCondition("and");
                break;
            case OR:
                cond = createChildCondition("or");
                break;
            case NOT:
                cond = createChildCondition("not");
                break;
            case EQUAL:
                cond = createChildCondition("equal");
                break;
            case CONTAINS:
                cond = createChildCondition("contains");
                break;
            case EXISTS:
                cond = createChildCondition("exists");
                break;
            case SUBDOMAIN_OF:
                cond = createChildCondition("subdomain-of");
                break;
        }
        return cond;
    }

    private void setTextElm(String text, String tagName)
    {
        // getElementsByTagName searches all descendants in document order, not only direct
        // children, so the first match anywhere below this element is used.
        NodeList varElms = element.getElementsByTagName(tagName);
        if (varElms.getLength() > 0)
        {
            Element elm = (Element) varElms.item(0);
            setTextContent(elm, text);
        } else
        {
            Document document = element.getOwnerDocument();
            Element varElm = document.createElement(tagName);
            setTextContent(varElm, text);
            element.appendChild(varElm);
        }
    }

    public String getTextElm(String tagName)
    {
        String text = "";
        // Returns "" when no element with that tag exists below this one.
        NodeList varElms = element.getElementsByTagName(tagName);
        if (varElms.getLength() > 0)
        {
            Element varElm = (Element) varElms.item(0);
            text = getTextContent(varElm);
        }
        return text;
    }

    public void setVar(String text)
    {
        int type = getConditionType();
        // For pattern, and, or and not nodes the call does nothing, so for example setVar on an
        // AND node leaves the tree unchanged.
        if ((type == EQUAL) || (type == CONTAINS) || (type == EXISTS) || (type == SUBDOMAIN_OF))
        setTextElm(text, "var");
    }

    public String getVar()
    {
        String text = "";
        int type = getConditionType();
        if ((type == EQUAL) || (type == CONTAINS) || (type == EXISTS) || (type == SUBDOMAIN_OF))
        {
            text = getTextElm("var");
        }
        return text;
    }

    public void setVal(String text)
    {
        int type = getConditionType();
        // EXISTS is left out here although setVar accepts it, because an exists condition has a
        // var but no value.
        if ((type == EQUAL) || (type == CONTAINS) || (type == SUBDOMAIN_OF))
        setTextElm(text, "value");
    }

    public String getVal()
    {
        String text = "";
        int type = getConditionType();
        if ((type == EQUAL) || (type == CONTAINS) || (type == SUBDOMAIN_OF))
        {
            text = getTextElm("value");
        }
        return text;
    }

    public boolean getIgnoreCase()
    {
        boolean ignoreCase = false;
        // getAttribute returns "" for a missing attribute, so a missing attribute means false;
        // Boolean.valueOf is true only for "true" in any letter case, so a value of "yes" also
        // reads as false.
        String attr = element.getAttribute("ignore-case");
        if (attr.length() > 0)
        {
            ignoreCase = Boolean.valueOf(attr).booleanValue();
        }
        return ignoreCase;
    }

    public void setIgnoreCase(boolean ignoreCase)
    {
        int type = getConditionType();
        if ((type == EQUAL) || (type == CONTAINS) || (type == SUBDOMAIN_OF))
        {
            // For other types the attribute is not written; getIgnoreCase still reads it on any
            // type.
            element.setAttribute("ignore-case", Boolean.toString(ignoreCase));
        }
    }

    private PatternCondition createChildCondition(String nodeName)
    {
        int parentType = getConditionType();
        Element elm = null;
        PatternCondition condition = null;
        // Children accumulate: a second call on an AND node adds a second child after the first.
        if (parentType == AND || parentType == OR)
        {
            //add child and already populated - add a sibling
            Document document = element.getOwnerDocument();
            elm = document.createElement(nodeName);
            element.appendChild(elm);
        } else if (parentType == PATTERN || parentType == NOT)
        {
            //no child yet - make this one
            Document document = element.getOwnerDocument();
            elm = document.createElement(nodeName);
            // getFirstChild is read again after each removal, so the loop ends only when the
            // element is empty; the earlier child condition and any text nodes are discarded
            // before the new element is appended.
            for (Node child = element.getFirstChild(); child != null; child = element.getFirstChild())
            {
                element.removeChild(child);
            }
            element.appendChild(elm);
        }
        // elm stays null when the parent is a leaf type (equal, contains, exists, subdomain-of),
        // so the caller receives null.
        if (elm != null)
        {
            condition = new PatternCondition(elm);
        }
        return condition;
    }

    public String getConditionTypeString()
    {
        return element.getNodeName();
    }

    /**
     * Matching is exact and case-sensitive, so a name such as "Equal" falls through to PATTERN.
     */
    public int getConditionType()
    {
        int type = PATTERN;
        String name = getConditionTypeString();
        if (name.equals("pattern"))
        {
            return PATTERN;
        }
        if (name.equals("and"))
        {
            return AND;
        }
        if (name.equals("or"))
        {
            return OR;
        }
        if (name.equals("not"))
        {
            return NOT;
        }
        if (name.equals("equal"))
        {
            return EQUAL;
        }
        if (name.equals("exists"))
        {
            return EXISTS;
        }
        if (name.equals("contains"))
        {
            return CONTAINS;
        }
        if (name.equals("exists"))
        {
            return EXISTS;
        }
        if (name.equals("subdomain-of"))
        {
            return SUBDOMAIN_OF;
        }
        return type;
    }

    public List getChildren()
    {
        List children = new ArrayList();
        // Only element nodes become conditions, so whitespace text between them is skipped; each
        // call returns new wrapper objects over the same elements.
        NodeList nodeList = element.getChildNodes();
        int count = nodeList.getLength();
        for (int i = 0; i < count; i++)
        {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element elm = (Element) node;
                PatternCondition cond = new PatternCondition(elm);
                children.add(cond);
            }
        }
        return children;
    }

    /**
     * Returns only the first text node's value, not the joined text: an element holding text nodes
     * "ab" and "cd" gives "ab". An element with no text node gives "".
     */
    protected static String getTextContent(Element element)
    {
        String text = "";
        NodeList children = element.getChildNodes();
        int count = children.getLength();
        for (int i = 0; i < count; i++)
        {
            Node child = children.item(i);
            if (child.getNodeType() == Node.TEXT_NODE)
            {
                text = child.getNodeValue();
                break;
            }
        }
        return text;
    }

    /**
     * With no text node, null or "" adds nothing. With an existing text node, null removes it and
     * "" keeps it with an empty value.
     */
    protected static void setTextContent(Element element, String text)
    {
        Node textNode = getFirstNodeOfType(element, Node.TEXT_NODE);
        if (textNode == null)
        {
            if (text != null && text.length() > 0)
            {
                Document document = element.getOwnerDocument();
                textNode = document.createTextNode(text);
                element.appendChild(textNode);
            }
        } else
        {
            if (text != null)
            {
                textNode.setNodeValue(text);
            } else
            {
                element.removeChild(textNode);
            }
        }
    }

    protected static Node getFirstNodeOfType(Element element, short nodeType)
    {
        Node node = null;
        NodeList children = element.getChildNodes();
        int count = children.getLength();
        for (int i = 0; i < count; i++)
        {
            Node n = children.item(i);
            if (n.getNodeType() == nodeType)
            {
                node = n;
                break;
            }
        }
        return node;
    }

    /**
     * Skips leading non-element nodes such as whitespace text, and returns null when the element
     * has no element child.
     */
    public PatternCondition getFirstChildCondition()
    {
        PatternCondition child = null;
        NodeList nodeList = element.getChildNodes();
        int count = nodeList.getLength();
        for (int i = 0; i < count; i++)
        {
            Node node = nodeList.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE)
            {
                Element elm = (Element) node;
                child = new PatternCondition(elm);
                break;
            }
        }
        return child;
    }

    public String getLabel()
    {
        return "";
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        int type = getConditionType();
        switch (type)
        {
            // Example: children "a equal 1" and "b exists" render as " ( a = 1 | b EXISTS )", each
            // piece starting with its own space.
            case OR:
                {
                    buf.append(" (");
                    List children = getChildren();
                    boolean needsSeparator = false;
                    for (Iterator iter = children.iterator(); iter.hasNext();)
                    {
                        PatternCondition child = (PatternCondition) iter.next();
                        if (needsSeparator)
                        {
                            buf.append(" |");
                        } else
                        {
                            needsSeparator = true;
                        }
                        buf.append(child.toString());
                    }
                    buf.append(" )");
                    break;
                }
            case AND:
                {
                    buf.append(" (");
                    List children = getChildren();
                    boolean needsSeparator = false;
                    for (Iterator iter = children.iterator(); iter.hasNext();)
                    {
                        PatternCondition child = (PatternCondition) iter.next();
                        if (needsSeparator)
                        {
                            buf.append(" &");
                        } else
                        {
                            needsSeparator = true;
                        }
                        buf.append(child.toString());
                    }
                    buf.append(" )");
                    break;
                }
            // A pattern node with no child renders as "".
            case PATTERN:
                {
                    PatternCondition cond = getFirstChildCondition();
                    if (cond != null)
                    {
                        buf.append(cond.toString());
                    }
                    break;
                }
            case NOT:
                {
                    PatternCondition cond = getFirstChildCondition();
                    if (cond != null)
                    {
                        // The child's string already starts with a space, so a NOT over "a equal
                        // 1" gives " ! a = 1".
                        buf.append(" !" + cond.toString());
                    }
                    break;
                }
            case EQUAL:
                {
                    String var = getVar();
                    String val = getVal();
                    String eq = " = ";
                    // With ignore-case true the operator becomes " ~= ", so the same equal
                    // condition renders as " a ~= 1".
                    if (getIgnoreCase())
                    {
                        eq = " ~= ";
                    }
                    buf.append(" " + var + eq + val);
                    break;
                }
            case CONTAINS:
                {
                    String var = getVar();
                    String val = getVal();
                    String contains = " CONTAINS ";
                    if (getIgnoreCase())
                    {
                        contains = " ~CONTAINS ";
                    }
                    buf.append(" " + var + contains + val);
                    break;
                }
            case EXISTS:
                {
                    String var = getVar();
                    buf.append(" " + var + " EXISTS");
                    break;
                }
            case SUBDOMAIN_OF:
                {
                    String var = getVar();
                    String val = getVal();
                    buf.append(" " + var + " SUBDOMAIN OF " + val);
                    break;
                }
        }
        return buf.toString();
    }

    public Image getIcon()
    {
        return null;

    }

    public String asXMLFragment() throws IOException
    {
        //when generating a XML fragment, strip empty TEXT nodes
        //so serializer doesn't put in as pretty print whitespace and
        //prevent successfull XML parse with DTD
        SipMtkUtils.stripWhitespaceNodes(element);
        // The whitespace stripping above changes this condition's DOM in place, so the tree stays
        // stripped after this call returns.
        Document document = element.getOwnerDocument();
        OutputFormat format = new OutputFormat(document);
        format.setIndenting(false);
        StringWriter writer = new StringWriter();
        XMLSerializer serial = new XMLSerializer(writer, format);
        serial.asDOMSerializer();
        serial.serialize(element);
        String xmlFrag = writer.toString();
        // Drops everything up to and including the first newline; if the output has no newline,
        // pos is -1 and substring(0) keeps the whole string.
        int pos = xmlFrag.indexOf('\n');
        xmlFrag = xmlFrag.substring(pos + 1);
        return xmlFrag;
    }

    public void removeChild(PatternCondition condition)
    {
        // The element is detached from its own parent, which need not be this condition, and
        // nothing checks that the two are related.
        Element elm = condition.element;
        Node parentNode = elm.getParentNode();
        parentNode.removeChild(elm);
    }

    /**
     * has this condition got no children?
     * @return true if this condition has no children    
     */
    public boolean isEmpty()
    {
        // Counts only element children, so an element that holds nothing but whitespace text
        // counts as empty.
        return getChildren().isEmpty();
    }

}
