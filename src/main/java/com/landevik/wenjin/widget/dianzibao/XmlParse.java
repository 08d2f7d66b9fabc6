/*
 * Maps XML read with the Android pull parser onto Java objects by matching tag and attribute
 * names, ignoring case, to the declared fields of a target class. getXmlList collects one new
 * instance per element with a given tag name. getXmlObject fills one root instance and builds its
 * List fields from repeated child elements. Both pass each name and string value to setXmlValue,
 * which converts the string to the field's type. NewspaperWork instead walks a fixed newspaper
 * schema, building a NewspaperBean per WCMDOCUMENTS element with a NewspaperDataBean per
 * WCMDOCUMENT, and uses the FLAG and TEMP fields to track which element it is inside.
 */
package com.landevik.wenjin.widget.dianzibao;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParse {
	
	/**
	 * Kept across calls, so each NewspaperWork call appends to the papers already collected and
	 * returns this same list.
	 */
	ArrayList<NewspaperBean> newsList  =new ArrayList<NewspaperBean>();
	/**
	 * Replaced by a fresh list at each WCMDOCUMENTS start tag and handed to that paper at its end
	 * tag.
	 */
	ArrayList<NewspaperDataBean> newsDataList  = null;
	/**
	 * Set to "BBB" between a WCMDOCUMENTS start and end tag, and "AAA" otherwise.
	 */
	private String FLAG  = "AAA";
	/**
	 * Same marker for being inside a WCMDOCUMENT; DOCTITLE is read only while it is "BBB".
	 */
	private String TEMP  = "AAA";

	/**
	 * The list is created at START_DOCUMENT, so when a later exception is caught the items
	 * finished so far are still returned.
	 */
	public List getXmlList(InputStream xml, Class<?> cls ,String classname){
		Object t = null;
		List list = null;
		XmlPullParser parser = Xml.newPullParser();
		try{
			//初始化解释工具
			parser.setInput(xml,"UTF-8");  //字符工具为utf-8
			int event = parser.getEventType();
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					// With classname "item", <item id="3"><name>a</name></item> creates an object,
					// sets id from the attribute, sets name from the child's text, and adds the
					// object at </item>.
					if(classname.equals(name)){
						//初始化object的实例  把解释的值赋值给object
						t = cls.newInstance(); //获取cls的实例
						int count = parser.getAttributeCount();
						for(int i = 0;i < count ;i++){
							setXmlValue(t,parser.getAttributeName(i),parser.getAttributeValue(i));
						}
					}else if(t!=null){
						// Tags outside a classname element are skipped because t is null there.
						// nextText reads a leaf's text and moves past its end tag, so that END_TAG
						// never reaches the switch.
						setXmlValue(t,name,parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:
					if(classname.equals(parser.getName())){
						// Clearing t after adding keeps tags between two items from writing into
						// the finished object.
						list.add(t);
						t = null;
					}
					break;
				}
			event = parser.next();
			}
		}catch(Exception e){
			Log.e("xml pull error",e.toString());
		}
		return list;
	}

	/**
	 * The root instance is created at START_DOCUMENT. A tag matching a List<E> field starts a new
	 * E, which receives its own attributes and its children's text until the same tag closes.
	 */
	public Object getXmlObject(InputStream xml,Class<?> cls){
		Object t = null;
		List list = null;
		Object sub = null;
		String subclsName = null;
		//创建xml解释工具
		XmlPullParser parser = Xml.newPullParser();
		try{
			//初始化解释工具
			parser.setInput(xml,"UTF-8");
			int event = parser.getEventType();		
			while(event != XmlPullParser.END_DOCUMENT){
				switch(event){
					case XmlPullParser.START_DOCUMENT:
						
						t = cls.newInstance();
						break;
					case XmlPullParser.START_TAG:
						
						Field[] f = null;
						String name = parser.getName();
						// While no list element is open, the attributes of every tag met are
						// written to the root, not only those of the root tag.
						if(sub == null){
							f = t.getClass().getDeclaredFields();
							int count = parser.getAttributeCount();
							for(int i = 0; i <count ;i++){
								//原型（当前对象，属性名，属性值）
								setXmlValue(t,parser.getAttributeName(i),parser.getAttributeValue(i));
							}
						}else{
							f =  sub.getClass().getDeclaredFields();
						}
						
						// A tag that matches no field does nothing, so wrapper elements are passed
						// through and their children are handled at the next events.
						for(int i = 0 ; i < f.length ;i++){
							if(f[i].getName().equalsIgnoreCase(name)){
								//判断是否为集合
								if(f[i].getType().getName().equals("java.util.List")){
									//获取该属性的类型
									Type tp = f[i].getGenericType();
									if(tp instanceof ParameterizedType){
										ParameterizedType pt = (ParameterizedType)tp;
										//获取实例类名
										Class<?> clss = (Class<?>) pt.getActualTypeArguments()[0];
										sub = clss.newInstance();
										// The field name is kept so that the closing tag can be
										// matched against it, ignoring case.
										subclsName = f[i].getName();
										int count = parser.getAttributeCount(); //有属性个数
										for(int j = 0 ; j < count;j++){
											//xml标签属性名 跟申明属性名要一致
											setXmlValue(sub,parser.getAttributeName(j),parser.getAttributeValue(j));
										}
										//判断容器类的属性是不是为null（ArrayList）
										f[i].setAccessible(true);
										// Reusing the list already on the field means three <item>
										// tags for a field List<Item> item add three objects to
										// one list.
										list = (List) f[i].get(t);
										if(list == null){
											//实例化ArrayList集合类
											list = new ArrayList();
											//让属性可以跳出private
											f[i].setAccessible(true);
											//把集合实例set到t的属性里
											f[i].set(t,list);
										}
									}
									break;
								}else if(sub != null){
									setXmlValue(sub,name,parser.nextText());
									break;
								}
								else{
									setXmlValue(t,name,parser.nextText());
									break;
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:
						// Adding the finished object and clearing sub means the next repeat of the
						// tag gets a new instance instead of overwriting this one.
						if(sub!=null && subclsName.equalsIgnoreCase(parser.getName())){
							list.add(sub);
							//把子对象置为null 要不是同一个
							sub = null;
							subclsName = null;
						}
						break;
				}
			event = parser.next();
			}
		}
		catch(Exception e){
			//xml解释工具异常
			Log.e("xml pull error",e.getMessage());
		}
		// t may be only partly filled if an exception stopped the loop.
		return t;
	}
	protected void setXmlValue(Object t,String name,String value){
		try{
			// Only fields declared on t's own class are searched, not superclass fields, and every
			// name match ignoring case is set.
			Field[] f =  t.getClass().getDeclaredFields();
			for(int i = 0 ; i < f.length;i++){
				//属性名不区分大小写
				if(f[i].getName().equalsIgnoreCase(name)){
					//修饰privat类型的值 取消java语言访问结构检查的能力
					f[i].setAccessible(true);
					// An int field given "12" gets 12. "12a" throws NumberFormatException, which
					// is logged and leaves the field unchanged. A boolean field becomes false for
					// any value other than "true" in any case.
					Class<?> cls = f[i].getType();
					if(cls == String.class)
						f[i].set(t, value);
					else if(cls == int.class)
						f[i].set(t, Integer.parseInt(value));
					else if(cls == float.class)
						f[i].set(t, Float.parseFloat(value));
					else if(cls == double.class)
						f[i].set(t, Double.parseDouble(value));
					else if(cls == long.class)
						f[i].set(t, Long.parseLong(value));
					else if(cls == short.class)
						f[i].set(t, Short.parseShort(value));
					else if(cls == boolean.class)
						f[i].set(t, Boolean.parseBoolean(value));
					else
						f[i].set(t,value);
					//set(当前对象，值)
				}
			}
		}catch(Exception e){
			Log.e("xml error",e.toString());
		}
		
	}
	
	/** 
	 * 解析Xml文件 
	 * @param result xml字符串
	 * @return 报纸列表
	 */  
	@SuppressLint("NewApi")
	public ArrayList<NewspaperBean> NewspaperWork(String result){
		InputStream inputStream = StringUtil.string2InputStream(result);
		NewspaperBean news = null;
		NewspaperDataBean dataBean = null;
		// Counts the papers added in this call and gives the index each new paper is inserted at.
		Integer i =0;
		boolean FlagImg = false;
		// 从工厂类中创建解析类 
		XmlPullParserFactory pullParserFactory;  
		try {  
		    pullParserFactory = XmlPullParserFactory.newInstance();  
		    // 获取XmlPullParser的实例  
		    XmlPullParser xmlPullParser = pullParserFactory.newPullParser();  
		    // 设置输入流 xml文件  
		    xmlPullParser.setInput(inputStream, "UTF-8");  
		    // 获取事件类型  
		    int eventCode = xmlPullParser.getEventType();  
		    // 当没有遇到文档解释结束时  
		    while (eventCode != XmlPullParser.END_DOCUMENT) {  
		        switch (eventCode) {  
		            // 文档刚开始解析，还没有遇到标签  
		            case XmlPullParser.START_DOCUMENT:
		                break;
		            case XmlPullParser.START_TAG:
		                // A paper takes its id from the first attribute of WCMDOCUMENTS and starts
		                // with the image flag reset and an empty article list.
		                if("WCMDOCUMENTS".equals(xmlPullParser.getName())){
		                	FlagImg  = false;
		                	news = new NewspaperBean(); 
		                	FLAG = "BBB";
		                	news.setPaperId(xmlPullParser.getAttributeValue(0));
		                	newsDataList = new ArrayList<NewspaperDataBean>();
		                }
		                if("WCMDOCUMENT".equals(xmlPullParser.getName())){
		                	TEMP = "BBB";
		                	dataBean = new NewspaperDataBean();
		                }
		                if("PUBLISHDATE".equals(xmlPullParser.getName())){
		       		 		// FLAG is "BBB" only between the start and end of a WCMDOCUMENTS, so a
		       		 		// PUBLISHDATE outside one is ignored.
		       		 		if(FLAG == "BBB"){
		       		 			String IssueTime = xmlPullParser.nextText();
		       		 			if(!IssueTime.isEmpty()){
		       		 				news.setNewDate(IssueTime);
		       		 			}
		       		 		}
		       		 	} 
		                if("PAGEIMAGEFILENAME".equals(xmlPullParser.getName())){
		                	String Imageurl = xmlPullParser.nextText();
		            		// Only the first non-empty PAGEIMAGEFILENAME in each paper is kept,
		            		// because FlagImg stays true until the next WCMDOCUMENTS.
		            		if(!Imageurl.isEmpty() && news != null && !FlagImg){
		            			news.setImagePath(Imageurl);
		            			FlagImg = true;
		            		}	
		                } 
		                if("DOCTITLE".equals(xmlPullParser.getName())){
		                	if(TEMP == "BBB"){
		            			String title = xmlPullParser.nextText();
		            			if(!title.isEmpty()){
		            				dataBean.setDocpubTitle(title);
		            			}
		            		}
		            	}
		                // These tags are written into dataBean, so they must appear inside a
		                // WCMDOCUMENT.
		                if("DOCPUBURL".equals(xmlPullParser.getName())){
		        			 String contenturl = xmlPullParser.nextText();
		        			 if(!contenturl.isEmpty()){
		        				 dataBean.setDocpubUrl(contenturl);
		        			 }
		        		}
		                if("MAP".equals(xmlPullParser.getName())){
		                	String MAP = xmlPullParser.nextText();
		                	// Unlike the other article fields, MAP is stored even when its text is
		                	// empty.
		                	dataBean.setMapList(MAP);
		                }
		                if("id".equals(xmlPullParser.getName())){
		                	String DocId = xmlPullParser.nextText();
		            		if(!DocId.isEmpty()){
		            			dataBean.setDocid(DocId);
		            		}
		                }
		                break;
		            // 标签结束  
		            case XmlPullParser.END_TAG:
		            	if("WCMDOCUMENT".equals(xmlPullParser.getName())){
		            		newsDataList.add(dataBean);
		            		dataBean = null;
		            		TEMP = "AAA";
		                }
		            	if("WCMDOCUMENTS".equals(xmlPullParser.getName())){
		            		news.setArrayList(newsDataList);
		            		// i restarts at zero on every call while newsList persists, so papers
		            		// from a later call are inserted at the front, ahead of earlier ones,
		            		// in their document order.
		            		newsList.add(i,news);
		            		i++;
		            		news = null;
		            		FLAG = "AAA";
		            	}
		                break;  
		        }  
		        // 继续解析  
		        eventCode = xmlPullParser.next();  
		    }  
		} catch (XmlPullParserException e) {  
		    e.printStackTrace();  
		} catch (IOException e) {  
		    e.printStackTrace();  
		} finally {  
		    // The stream is closed even when parsing fails, and the papers completed before the
		    // failure are still returned.
		    if (inputStream != null) {  
		        try {  
		            inputStream.close();  
		        } catch (IOException e) {  
		            e.printStackTrace();  
		        }  
		    }  
		}
		return newsList ;  
	}

}
