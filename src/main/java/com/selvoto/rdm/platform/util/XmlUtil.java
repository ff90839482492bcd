/*
 * JDOM parsing helpers. Each call builds its own SAXBuilder with external general and parameter
 * entities turned off. readXml and parseStringToXML pass parse errors on to the caller.
 * getColumnList and getFieldXmlMap instead return an empty list or map for input they cannot
 * parse. getColumnList reads FieldRef entries under ModuleFields and attaches a localized label
 * looked up through the moduleMap bean, and getFieldXmlMap flattens the root's child elements into
 * a name-to-text map.
 */
package com.selvoto.rdm.platform.util;

import com.selvoto.power.platform.util.I18NUtil;
import com.selvoto.power.platform.util.tools.SpringUtil;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Xml设置工具
 * 实现 XML文件读取或是处理的相关方法
 */
public class XmlUtil {
    
    @SuppressWarnings("deprecation")
    public static Document readXml(String filepath)throws JDOMException, IOException {
        // A new builder is created on every call, so no parser state is shared between calls.
        SAXBuilder build = new SAXBuilder();
        // 禁止解析外部实体
        build.setFeature("http://xml.org/sax/features/external-general-entities", false);
        // With both features off, the parser does not fetch the content of external entities.
        build.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        File xml = new File(filepath);
        return build.build(xml);
    }
    
    /**
     * 解释xml字符串为JDOM的Document对象
     * @param xmlString 源数据字符串
     * @return 返回JDOM的Document
     */
    @SuppressWarnings("deprecation")
    public static Document parseStringToXML(String xmlString) throws JDOMException,IOException {
        // Parse failures propagate as JDOMException or IOException.
        StringReader read = new StringReader(xmlString);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 禁止解析外部实体
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return sb.build(source);
    }

    /**
     * 根据xml和moduleName变量获取xml中的字段
     *
     * @param view
     *            xml数据
     * @param moduleName
     *            模块名
     */
    @SuppressWarnings("unchecked")
    public static List<Object[]> getColumnList(String view, String moduleName) {
        Document xmlFile;
        
        try {
            // Unparseable view XML yields an empty column list.
            xmlFile = parseStringToXML(view);
        } catch (Exception e) {
        	xmlFile = null;
        }
        
        List<Object[]> columns = new ArrayList<Object[]>();
        if(xmlFile == null){
        	return columns;
        }
        
        Element root = xmlFile.getRootElement();
        Element field = root.getChild("ModuleFields");
        // The moduleMap bean maps a module name to an ordered map from field name to a resource
        // bundle key.
        LinkedHashMap map = (LinkedHashMap) ((LinkedHashMap) SpringUtil.getBean("moduleMap"))
                .get(moduleName);
        String name = null;
        boolean isShow = false,isRequired = false,isReadOnly = false;
        for (Object i:field.getChildren("FieldRef")) {
            Element col = (Element) i;
            name = col.getAttributeValue("Name");
            // Each flag is true only for exactly "Y", so "y" or "Yes" count as false.
            isShow = col.getAttributeValue("IsShow").contentEquals("Y");
            isRequired = col.getAttributeValue("IsRequired").contentEquals("Y");
            isReadOnly = col.getAttributeValue("IsReadOnly").contentEquals("Y");
            // Each row holds the name, the localized label, isShow, isRequired and isReadOnly,
            // with the three flags autoboxed to Boolean.
            columns.add(new Object[] { name, I18NUtil.getBundleValue((String) map.get(name)),
                    isShow,isRequired,isReadOnly });
        }
        return columns;
    }
    
    /**
     * 根据字段属性字符串生成Map结构信息
     * @param extraXml 字段属性字符串,xml格式
     * @return 返回解析后的Map结构数据
     */
    @SuppressWarnings("unchecked")
    public static Map<String,String> getFieldXmlMap(String extraXml){
    	if(extraXml == null){
    		// A null input is parsed as an empty string, which fails to parse and so returns an
    		// empty map.
    		extraXml = "";
    	}
        StringReader read = new StringReader(extraXml);
        InputSource source = new InputSource(read);
        SAXBuilder sb = new SAXBuilder();
        // 禁止解析外部实体
        sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
        sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        
        Map<String,String> map = new HashMap<String, String>();
        
        Document doc = null;
        try {
            // Parse errors are swallowed, which leaves doc null.
            doc = sb.build(source);
        } catch (JDOMException e) {
        } catch (IOException e) {
        }
        
        if(doc == null){
        	return map;
        }
        
        Element root = doc.getRootElement();
		for(Object i:root.getChildren()){
			Element node = (Element) i;
			// Only direct children of the root are read, and a repeated name keeps its last value.
			// getValue joins all descendant text. For example, <f><Max>10</Max><Min>1</Min></f>
			// gives Max=10 and Min=1.
			map.put(node.getName(), node.getValue());
		}
		
		return map;
    }
}
