/*
 * Builds a JSON resource configuration from a resource root. For each named subdirectory it parses
 * files ending in conf.xml; the root element's name becomes a key, and its bin and lm children
 * become paths under that subdirectory. The public methods wrap parseNativeCfg and turn its
 * JSONException or IOException into a null return, while XML errors in a single file are only
 * logged and the scan goes on. A successful result holds "enable": 1 plus one object for each root
 * name found.
 */
package com.lanvatia.eval;

import com.lanvatia.eval.core.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

//
// -------- 静态资源加载接口 --------
//
public class NativeCfgLoader
{
    /**
     * 加载包含静态资源名称、路径信息的JSON格式数据
     * @param resRoot 包含相关静态资源的根目录
     * @param resNames 静态资源名称列表
     * @return 包含静态资源名称（路径）信息的JSON数据。返回null表示加载失败
     */
    @Deprecated
    public static JSONObject loadNativeCfg(File resRoot, String[] resNames)
    {
        // Kept as an alias; it returns exactly what loadNativeCfgJson returns.
        return loadNativeCfgJson(resRoot, resNames);
    }

    /**
     * 加载包含静态资源名称、路径信息的JSON格式数据
     * @param resRoot 包含相关静态资源的根目录
     * @param resNames 静态资源名称列表
     * @return 包含静态资源名称（路径）信息的JSON数据。返回null表示加载失败
     */
    public static JSONObject loadNativeCfgJson(File resRoot, String[] resNames)
    {
        // A null result covers bad arguments (a null or non-directory root, or a null name list)
        // as well as JSON failures.
        try
        {
            return parseNativeCfg(resRoot, resNames);
        }
        catch (JSONException ex)
        {
            Logger.error("lanvatia", "_loadNativeCfgJson(): JSONException " + ex.getMessage());
            return null;
        }
        catch (IOException ex)
        {
            Logger.error("lanvatia", "_loadNativeCfgJson(): IOException " + ex.getMessage());
            return null;
        }
    }


    private static JSONObject parseNativeCfg (File resRoot, String[] resNames)
            throws JSONException, IOException
    {
        // These argument checks throw IOException, so the public wrapper returns null rather than
        // a partial configuration.
        if (resRoot == null)
        {
            throw new IOException("'resRoot' is null");
        }

        if (!resRoot.isDirectory())
        {
            throw new IOException("'resRoot' not a dir: " + resRoot.toString());
        }

        if (resNames == null)
        {
            throw new IOException("'resNames' is null");
        }

        JSONObject nativeCfg = new JSONObject();
        // Put in first, so the result contains it even when no directory matches.
        nativeCfg.put("enable", 1);

        // Null, blank or non-directory names are skipped rather than treated as errors; " a " is
        // trimmed to "a" and looked up as resRoot/a.
        for (String resName : resNames)
        {
            if (resName == null)
            {
                continue;
            }

            resName = resName.trim();
            if (resName.isEmpty())
            {
                continue;
            }

            File resDir = new File(resRoot, resName);
            if (!resDir.isDirectory())
            {
                continue;
            }

            // 检查是否有xml配置文件
            File[] files = resDir.listFiles();
            // listFiles returns null when the directory cannot be listed; such a directory is
            // skipped.
            if (files == null)
                continue;

            // These live for the whole directory, not for one file, so when a directory has
            // several matching files, values from an earlier file remain unless a later file
            // replaces them.
            String key = null;
            String bin = null;
            String lm = null;

            for (int i = 0; i < files.length; ++i)
            {
                File file = files[i];
                // The match is a suffix test on the full path, so a file such as xconf.xml also
                // counts.
                if (file.getAbsolutePath().endsWith("conf.xml"))
                {
                    // 有xml配置文件的时候，才继续
                }
                else
                {
                    continue;
                }

                // 解析xml文件
                try
                {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    try
                    {
                        // 禁止加载外部实体
                        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                    }
                    catch (ParserConfigurationException ignored)
                    {
                        // 解析器不支持时沿用默认设置
                    }

                    Document document;
                    FileInputStream in = new FileInputStream(file);
                    try
                    {
                        document = factory.newDocumentBuilder().parse(in);
                    }
                    finally
                    {
                        // Closed in finally, so the stream is released even when parsing throws.
                        in.close();
                    }

                    // The document's root element is used. Its name becomes
                    // the JSON key, and a later directory with the same root name overwrites the
                    // earlier entry.
                    Node rootNode = document.getDocumentElement();
                    if (rootNode != null)
                    {
                        key = rootNode.getNodeName();

                        NodeList nodes = rootNode.getChildNodes();
                        if (nodes != null)
                        {
                            // Only the root's direct children are read. A repeated bin or lm keeps
                            // its last value, and getTextContent is used untrimmed, so any
                            // surrounding whitespace becomes part of the path.
                            for (int j = 0; j < nodes.getLength(); j += 1)
                            {
                                Node node = nodes.item(j);
                                if (node == null)
                                    continue;
                                if (node.getNodeName().equals("bin"))
                                {
                                    bin = node.getTextContent();
                                }
                                else if (node.getNodeName().equals("lm"))
                                {
                                    lm = node.getTextContent();
                                }
                            }
                        }
                    }
                }
                catch (ParserConfigurationException ex)
                {
                    Logger.error("lanvatia", "xml parse: " + ex.getMessage());
                }
                catch (SAXException ex)
                {
                    Logger.error("lanvatia", "xml parse: " + ex.getMessage());
                }
                catch (IOException ex)
                {
                    Logger.error("lanvatia", "xml parse: " + ex.getMessage());
                }

                // A file that could not be parsed and set no key adds nothing.
                if (key == null)
                    continue;

                // 收集结果
                JSONObject obj = new JSONObject();
                // A leading slash is still resolved inside resDir. With resDir /r/a, "/m.bin"
                // gives /r/a/m.bin and "m.bin" gives /r/a plus the separator plus m.bin.
                if (bin != null)
                {
                    if (bin.startsWith("/"))
                    {
                        // 处理绝对路径
                        obj.put("resDirPath", resDir.getAbsolutePath() + bin);
                    }
                    else
                    {
                        // 处理相对路径
                        obj.put("resDirPath", resDir.getAbsolutePath() + File.separator + bin);
                    }
                }
                if (lm != null)
                {
                    if (lm.startsWith("/"))
                    {
                        // 处理绝对路径
                        obj.put("reslm", resDir.getAbsolutePath() + lm);
                    }
                    else
                    {
                        // 处理相对路径
                        obj.put("reslm", resDir.getAbsolutePath() + File.separator + lm);
                    }
                }

                // An object is stored even when neither bin nor lm was found, in which case it is
                // empty.
                nativeCfg.put(key, obj);
            }
        }

        return nativeCfg;
    }
}
