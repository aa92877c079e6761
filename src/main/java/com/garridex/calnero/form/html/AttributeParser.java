package com.garridex.calnero.form.html;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;

/**
 * A parser for HTML tag attribute.
 * 可以通过传入的标签来进行解析，提供当前的属性集
 * 以及标签名称，同时可以根据属性名提供属性值
 * 输出为属性集
 */
public class AttributeParser {
	/*
	 * Basic Component
	 */
	private final int BEFORE_HANDLE_TAG_NAME = 0;
	private final int HANDLE_TAG_NAME = 1;
	private final int BEFORE_HANDLE_ATT_NAME = 2;
	private final int HANDLE_ATT_NAME = 3;
	private final int BEFORE_HANDLE_ATT_VALUE = 4;
	private final int HANDLE_ATT_VALUE = 5;
	private final int HANDLE_JSP_IN_ATT_VALUE = 6;
	private final int PROCESSING_END = 7;
	private final String defaultAttValue = "";
	
	/*
	 * Handle attValue
	 */
	
	private final int NO_COUNTING = 0;
	private final int DOUBLE_QUOT_COUNTING = 1;
	private final int SINGLE_QUOT_COUNTING = 2;
	private int countingKind = NO_COUNTING;
	
	/*
	 * whether "=" has been met before the attribute value
	 */
	private boolean isEqualMarkMeeted = false;
	
	
	/*
	 * Attribute Handling State
	 */
	private int handlingState = BEFORE_HANDLE_TAG_NAME;
	
	/*
	 * Input StringReader
	 */
	private StringReader reader = null;

	// buffers
	private StringBuffer tagNameBuffer = new StringBuffer();
	private StringBuffer attNameBuffer = new StringBuffer();
	private StringBuffer attValueBuffer = new StringBuffer();
	private StringBuffer jspBuffer = new StringBuffer(); //for JSP code between "<%" and "%>" , handle them in att-value
	
	//处理jsp的案例，表示该属性有jsp要替换掉.
	private String jspReplaceHead = "SynJsp"; 

	// the result attribute set
	private SimpleAttributeSet attSet = new SimpleAttributeSet();


		/**
		 * Parser with no input; call reset(String) before reading the attribute set or tag name.
		 */
		public AttributeParser() {

		}

		/**
		 * 构造函数，如果给定了标签，那么对其进行初始化.
		 * 
		 * @param in
		 */
		public AttributeParser(String in) {
			// Parsing runs at once in the constructor, so the attribute set is filled before the
			// object is returned.
			reader = new StringReader(in);
			parseAttributeSet();
		}

		
		/**
		 * 获取属性集合.
		 * 
		 * @return
		 */
		public AttributeSet getAttributeSet() {
			return this.attSet;
		}

		/**
		 * 获取标签名称.
		 * 由于标签名称也是从属性集合中获取的，因此这里其实是返回的tagname的属性值.
		 * @return tagname
		 */
		public String getTagname() {
			// The tag name is stored as an ordinary attribute under the key "tagname", so an
			// attribute literally named tagname overwrites it.
			return (String) attSet.getAttribute("tagname");
		}
		
		/**
		 * 获取给定属性名的属性值.
		 * @param attName
		 * @return
		 */
		public String getAttrValue(String attName){
			// Keys are matched case-insensitively, so "NAME" finds "name"; the first match in
			// enumeration order is returned, and null means no such attribute.
			Enumeration<?> names = attSet.getAttributeNames();
			String nextKey;
			String nextVal;
			while(names.hasMoreElements()) {
				nextKey = (String)names.nextElement();
				nextVal = (String)attSet.getAttribute(nextKey);
				if(nextKey.equalsIgnoreCase(attName))
					return nextVal;
			}
			return null;
		}
		

		/**
		 * 重新初始化，使其可以再次使用.
		 * @param in
		 */
		public void reset(String in) {
			// Clears state, buffers and the old attribute set first, so values from the previous
			// tag never leak into the new result.
			this.reset();
			reader = new StringReader(in);
			parseAttributeSet();
		}

		/**
		 * 将AttributeSet的属性输出为字符串的形式.
		 */
		public String toString() {
			// the return string
			String s = "";

			// for enumeration
			AttributeSet as = attSet;
			// The tagname entry is prepended rather than appended, so the tag name comes first
			// whatever the enumeration order of the set.
			Enumeration<?> names = as.getAttributeNames();
			Object key;
			Object value;
			
			while (names.hasMoreElements()) {
				key = names.nextElement();
				value = attSet.getAttribute(key);
				
				// the attribute value surroud char
				char quotmark = '\"';
				
				//check the quot mark
				if (((String)(value)).indexOf('\"') >= 0) {
					// A value containing a double quote is wrapped in single quotes, e.g. a"b
					// becomes 'a"b'; a value holding both kinds of quote is written unescaped.
					quotmark = '\'';
				}
				
				/*
				 * make string according to key-value
				 */
				// filter tagname
				if (((String) key).equalsIgnoreCase("tagname")) {
					s =  ((String) value).toLowerCase() + " " + s;
				}
				// specail attribute
				else if (((String) key).equalsIgnoreCase("checked")
						|| ((String) key).equalsIgnoreCase("multiple")
						|| ((String) key).equalsIgnoreCase("selected")
						|| ((String) key).equalsIgnoreCase("readonly")) {
					// These boolean attributes are written bare, without their value.
					s += key + " ";
				}
				// filter style 
				else if(((String) key).equalsIgnoreCase("style")){
					// The style attribute is written back under the name synchROstyle instead of
					// style.
					s += "synchRO" + "style" + "=" + quotmark + value + quotmark + " ";
				}
				// generate
				else {
					s += key + "=" + quotmark + value + quotmark + " ";
				}
				
			}
			
			// filter the last black space
			// no attribute is in the tag
			if (s.length() > 0) {
				// Drops the trailing space left by the last entry; an empty set gives the empty
				// string.
				return s.substring(0, s.length() - 1);
			}
			// return directly
			else
				return s;
		}

		/**
		 * 复位，使之初始化.
		 *
		 */
		private void reset() {
			handlingState = BEFORE_HANDLE_TAG_NAME;
			countingKind = NO_COUNTING;
			isEqualMarkMeeted = false;
			// clear buffers			
			tagNameBuffer.delete(0, tagNameBuffer.length());
			attNameBuffer.delete(0, attNameBuffer.length());
			attValueBuffer.delete(0, attValueBuffer.length());
			jspBuffer.delete(0, attValueBuffer.length());
			// re create new attribute set
			attSet = new SimpleAttributeSet();
		}
		
		
		/**
		 * 处理jsp--将jspBuffer中的jsp字符串导入到attbuffer中去.
		 */
		private void handleJsp() {
			// JSP text is copied into the value verbatim, so quotes inside "<%...%>" never end the
			// attribute value.
			attValueBuffer.append(this.jspBuffer);
			jspBuffer.delete(0, jspBuffer.length());
		}
		
		
		/**
		 * 是否需要进行jsp替换.
		 */
		private int replaceNeeded(String attValueStr){
			// Returns the index of the marker within the value, or -1 when it is absent.
			return attValueStr.indexOf(jspReplaceHead);
		}
		
		/**
		 * 处理引号的逻辑.
		 * 主要应对两种情况，引号的嵌套和引号的闭合
		 * @param ch 读取的字符
		 */
		private void handleQuotation(int ch) {
			switch(ch) {
			case '\"':
				handleDoubleQuotation(ch);
				break;
			case '\'':
				handleSingleQuotation(ch);
				break;
			}
		}
		
		
		/**
		 * 处理双引号.
		 * 在双引号计数时导致属性值的结束，否则作为属性值的一部分
		 * @param ch
		 */
		private void handleDoubleQuotation(int ch){
			switch(countingKind){
			case NO_COUNTING:
				attValueBuffer.append((char)ch);
				break;
			case DOUBLE_QUOT_COUNTING:
				// A quoted string with no preceding name, e.g. <tag "x">, is stored with its value
				// as its own name.
				if(attNameBuffer.length() == 0)
					attNameBuffer.append(attValueBuffer);
				addAttribute(new String(attNameBuffer).toLowerCase(),
						new String(attValueBuffer));
				attNameBuffer.delete(0, attNameBuffer.length());
				attValueBuffer.delete(0, attValueBuffer.length());
				// After a closing quote the parser expects the next attribute name, and the
				// equal-sign flag is cleared for it.
				handlingState = BEFORE_HANDLE_ATT_NAME;
				isEqualMarkMeeted = false;
				countingKind = NO_COUNTING;
				break;
			case SINGLE_QUOT_COUNTING:
				attValueBuffer.append((char)ch);
				break;
			}
		}
		
		/**
		 * Mirror of handleDoubleQuotation: a single quote ends only a single-quoted value and is
		 * kept as text otherwise.
		 */
		private void handleSingleQuotation(int ch) {
			switch(countingKind){
			case NO_COUNTING:
				attValueBuffer.append((char)ch);
				break;
			case DOUBLE_QUOT_COUNTING:
				attValueBuffer.append((char)ch);
				break;
			case SINGLE_QUOT_COUNTING:
				if(attNameBuffer.length() == 0)
					attNameBuffer.append(attValueBuffer);
				addAttribute(new String(attNameBuffer).toLowerCase(),
						new String(attValueBuffer));
				attNameBuffer.delete(0, attNameBuffer.length());
				attValueBuffer.delete(0, attValueBuffer.length());
				handlingState = BEFORE_HANDLE_ATT_NAME;
				isEqualMarkMeeted = false;
				countingKind = NO_COUNTING;
				break;
			}
		}
		
		/**
		 * 解析属性值.
		 */
		private void parseAttributeSet() {
			// reading char
			int ch = 0;
			try {
			while (true) {
				// Parsing is a character state machine; each state decides what the next character
				// means.
				ch = reader.read();
				/*
				 * while read real value over, turn to final below to handle
				 * the last value
				 */
				if(ch == -1) {
					// End of input: flush whatever is still buffered for the current state, then
					// stop at PROCESSING_END.
					switch(handlingState) {
					
					case HANDLE_TAG_NAME:
						// Only the add is guarded by the if; the state change runs in every case.
						if(tagNameBuffer.length() != 0) 
							addAttribute("tagname", new String(tagNameBuffer));
							handlingState = PROCESSING_END;
						break;
						
					case HANDLE_ATT_NAME:
						if(attNameBuffer.length() != 0) 
							addAttribute(new String(attNameBuffer).toLowerCase(),
									defaultAttValue);
							handlingState = PROCESSING_END;
						break;
					
					case HANDLE_ATT_VALUE:
						// Unquoted value cut off by end of input is still stored, named by its own
						// value if no name was read.
						if(attNameBuffer.length() == 0)
							attNameBuffer.append(attValueBuffer);
						
						addAttribute(new String(attNameBuffer).toLowerCase(),
								new String(attValueBuffer));
						handlingState = PROCESSING_END;
						break;
						
					case HANDLE_JSP_IN_ATT_VALUE:
						// An unclosed "<%" is flushed into the value as is rather than dropped.
						this.handleJsp();
						if(attNameBuffer.length() == 0)
							attNameBuffer.append(attValueBuffer);
						
						addAttribute(new String(attNameBuffer).toLowerCase(),
								new String(attValueBuffer));
						handlingState = PROCESSING_END;
						break;
					default:
						handlingState = PROCESSING_END;
						break;
					}
				}
				
				// After end of input ch is -1; every flush above sets PROCESSING_END, so this
				// switch returns instead of appending -1 as a char.
				switch (handlingState) {
					/*
					 * 状态一：标签开始处理
					 * 
					 * 1. 如果是前空格、换行或引号，则直接跳过继续读取.
					 * 2. <，跳过
					 * 3. >, 则为完成，到最后转入处理环节.
					 * 4. 其他字符，则转变为HANDLE_TAG_NAME
					 */
				case BEFORE_HANDLE_TAG_NAME:
					switch (ch) {
					case '\n':
					case ' ':
					case '\'':
					case '\"':
					case '<':
						break;
					case '>':
						/*
						 * this is an empty tag
						 */
						handlingState = PROCESSING_END;
						break;

					default:
						// put it into tagnamebuffer
						tagNameBuffer.append((char) ch);
						// change handling state
						handlingState = HANDLE_TAG_NAME;
						break;
					}
					break;
					/*
					 * 状态二：处理标签名称
					 * 
					 * 1. 遇到空格，则表明标签名称已经处理完毕，将
					 * 其放入tagname，并转入BEFORE_HANDLE_ATT_NAME.
					 * 2.  遇到引号或等号，则将标签名称放入tagname，并开始处理属性值.
					 * 3.  遇到>， 说明已经结束，转到最后的环节
					 */
				case HANDLE_TAG_NAME:
					switch (ch) {
					//begin handle attribute , put the tag name into attribute
					case '\n':
					case ' ':
						// put the tagname into attribute
						addAttribute("tagname", new String(tagNameBuffer));
						handlingState = BEFORE_HANDLE_ATT_NAME;
						break;
					case '\'':
						
					case '\"':
						handlingState = HANDLE_ATT_VALUE;
						// A quote right after the tag name opens a nameless value, which is later
						// stored under its own text.
						countingKind = ch == '\'' ? SINGLE_QUOT_COUNTING : DOUBLE_QUOT_COUNTING;
						
						addAttribute("tagname", new String(tagNameBuffer));
						break;
					case '=':
						// Treats the tag name as the attribute name, e.g. "<a=b" gives tagname a
						// and attribute a=b.
						attNameBuffer.append(tagNameBuffer);
						handlingState = HANDLE_ATT_VALUE;
						// put the tagname into attribute
						addAttribute("tagname", new String(tagNameBuffer));
						break;
					/*
					 * If a tag name is followed by the tag end, then transfer into end state
					 */	
					case '>':
						// this is an empty tag
						if (tagNameBuffer.length() != 0)
							addAttribute("tagname", new String(tagNameBuffer));
						handlingState = PROCESSING_END;
						break;
					/*
					 * For now we just append the char into tag name
					 */
					default:
						tagNameBuffer.append((char) ch);
						break;
					}
					break;
					
					/*
					 * 状态三：BEFORE_HANDLE_ATT_NAME
					 * 
					 * 1. 如果是前空格或换行，则直接跳过继续读取.
					 * 2. >,则说明结束该标签，转到处理阶段
					 * 3. 引号，则开始处理属性值，否则转变为HANDLE_ATT_NAME.
					 */
				case BEFORE_HANDLE_ATT_NAME:
					switch (ch) {
					case ' ':
						
					case '\n':
						break;
					case '\'':
						//sing quot mark
						handlingState = HANDLE_ATT_VALUE;
						countingKind = SINGLE_QUOT_COUNTING;
						break;
					case '\"':
						//double quot mark
						handlingState = HANDLE_ATT_VALUE;
						countingKind = DOUBLE_QUOT_COUNTING;
						break;
					case '>':
						handlingState = PROCESSING_END;
						break;
					default:
						// put the char into attnamebuffer
						attNameBuffer.append((char) ch);
						// change handling state
						handlingState = HANDLE_ATT_NAME;
						break;
					}
					break;
					/*
					 * 状态四：HANDLE_ATT_NAME 属性名处理
					 * 
					 * 1. 如果空格，则转到状态五BEFORE_HANDLE_ATT_VALUE.
					 * 2. 等号，则表示在处理属性名时遇到属性值符号，即可转到状态五BEFORE_HANDLE_ATT_VALUE
					 * 3. 引号转到状态六HANDLE_ATT_VALUE 。
					 */
				case HANDLE_ATT_NAME:
					switch (ch) {
					case '\n':
					case ' ':
						handlingState = BEFORE_HANDLE_ATT_VALUE;
						break;
					case '\'':
						handlingState = HANDLE_ATT_VALUE;
						countingKind = SINGLE_QUOT_COUNTING;
						break;
					case '\"':
						handlingState = HANDLE_ATT_VALUE;
						countingKind = DOUBLE_QUOT_COUNTING;
						break;
					case '=':
						//match to next state and make sign
						handlingState = BEFORE_HANDLE_ATT_VALUE;
						// The flag tells BEFORE_HANDLE_ATT_VALUE that the next bare character
						// begins a value, not a new attribute.
						isEqualMarkMeeted = true;
						break;
					case '>':
						if(attNameBuffer.length() != 0) {
							addAttribute(new String(attNameBuffer).toLowerCase(),
									defaultAttValue);
						}
						handlingState = PROCESSING_END;
						break;
					default:
						//put the char into attnamebuffer
						attNameBuffer.append((char) ch);
						break;
					}
					break;
					/*
					 * 状态五：BEFORE_HANDLE_ATT_VALUE过渡状态
					 * 
					 * 1. 如果是前空格或换行，则直接跳过继续读取.
					 * 2. 引号，则表明值开始，进入下一过程.
					 * 3. 字母，则表明没有用引号标记，但同样是一个属性值。
					 *    并且直接进入下一个状态.
					 */
				case BEFORE_HANDLE_ATT_VALUE:
					/*
					 * filter spaces
					 */
					switch(ch) {
					case '\n':
					case ' ':
						break;
					/*
					 * handle '"' and '\''.
					 */
					case '\"':
					case '\'':
						handlingState = HANDLE_ATT_VALUE;
						countingKind = ch == '\'' ? SINGLE_QUOT_COUNTING : DOUBLE_QUOT_COUNTING;
						break;
					case '<' :
						//check jsp
						ch = reader.read();
						/*
						 * after "=" , we should read all the char until ends.
						 */
						if(isEqualMarkMeeted) {
							switch(ch) {
							case '%':
								jspBuffer.append('<');
								jspBuffer.append('%');
								handlingState = HANDLE_JSP_IN_ATT_VALUE;
								countingKind = NO_COUNTING;
								isEqualMarkMeeted = false;
								break;
							default:
								attValueBuffer.append('<');
								attValueBuffer.append((char)ch);
								handlingState = HANDLE_ATT_VALUE;
								countingKind = NO_COUNTING;
								isEqualMarkMeeted = false;
								break;
							}
						}
						else {
							// Without "=", "<" starts the next name, so the pending name is stored
							// with an empty value.
							addAttribute(new String(attNameBuffer).toLowerCase(),
									defaultAttValue);
							attNameBuffer.delete(0, attNameBuffer.length());
							attValueBuffer.delete(0, attValueBuffer.length());
							handlingState = HANDLE_ATT_NAME;
							countingKind = NO_COUNTING;
							//add the char to attnamebuffer
							attNameBuffer.append((char) ch);
						}
						break;
					/*
					 * to support the case "title="="mmmm"" , 
					 */
					case '=':
						// Repeated "=" just keeps the flag set, so "title==x" still reads x as the
						// value.
						isEqualMarkMeeted = true;
						break;
					case '>':
						if(attNameBuffer.length() != 0) {
							addAttribute(new String(attNameBuffer).toLowerCase(),
									defaultAttValue);
						}
						handlingState = PROCESSING_END;
						break;
					default:
						// after the equal mark the char starts an unquoted value,
						// otherwise the previous attribute has no value and a new name starts
						if(isEqualMarkMeeted) {
							handlingState = HANDLE_ATT_VALUE;
							countingKind = NO_COUNTING;
							isEqualMarkMeeted = false;
							attValueBuffer.append((char)ch);
						}
						else {
							addAttribute(new String(attNameBuffer).toLowerCase(),
									defaultAttValue);
							attNameBuffer.delete(0, attNameBuffer.length());
							attValueBuffer.delete(0, attValueBuffer.length());
							handlingState = HANDLE_ATT_NAME;
							countingKind = NO_COUNTING;
							//add the char to attnamebuffer
							attNameBuffer.append((char) ch);
						}
						break;
					}
					break;
					
					/*
					 * 状态六：HANDLE_ATT_VALUE
					 * 
					 * 1. 如果遇到引号就结束该阶段
					 * 2. <, 处理JSP
					 */
				case HANDLE_ATT_VALUE:
					switch(ch) {
					case ' '://no quot
						// Only an unquoted value ends at a space; inside quotes the space is part
						// of the value.
						if(countingKind == NO_COUNTING) {
							if(attNameBuffer.length() == 0)
								attNameBuffer.append(attValueBuffer);
							addAttribute(new String(attNameBuffer).toLowerCase(),
									new String(attValueBuffer));
							attNameBuffer.delete(0, attNameBuffer.length());
							attValueBuffer.delete(0, attValueBuffer.length());
							handlingState = BEFORE_HANDLE_ATT_NAME;
							isEqualMarkMeeted = false;
							break;
						}
						attValueBuffer.append((char)ch);
						break;
					case '\'':
					case '\"':
						handleQuotation(ch);
						break;
					
					case '<':
						//check jsp
						ch = reader.read();
						switch(ch) {
						case '%':
							jspBuffer.append('<');
							jspBuffer.append('%');
							handlingState = HANDLE_JSP_IN_ATT_VALUE;
							break;
						case '\'':
						case '\"':
							attValueBuffer.append('<');
							handleQuotation(ch);
							break;
						default:
							attValueBuffer.append('<');
							attValueBuffer.append((char)ch);
							break;
						}
						break;
					case '>':
						//no counting , quoation to make up
						if (countingKind == NO_COUNTING) {
							if (attNameBuffer.length() == 0)
								attNameBuffer.append(attValueBuffer);
							addAttribute(
									new String(attNameBuffer).toLowerCase(),
									new String(attValueBuffer));
							handlingState = PROCESSING_END;
						} else {
							attValueBuffer.append((char) ch);
						}
							
						break;
					default :
						attValueBuffer.append((char)ch);
						break;
					}
					break;
					
					
					/*
					 * 状态七：HANDLE_JSP_IN_ATT_VALUE
					 * 碰到JSP就会自动转入另外一个状态，就是jsp的结束
					 */
				case HANDLE_JSP_IN_ATT_VALUE:
					switch(ch) {
					case '%':
						//check the end if any
						ch = reader.read();
						switch (ch) {
						case '>':
							jspBuffer.append('%');
							jspBuffer.append('>');
							handleJsp();
							handlingState = HANDLE_ATT_VALUE;
							break;
						default:
							jspBuffer.append('%');
							jspBuffer.append((char) ch);
							break;
						}
						break;
					default:
						jspBuffer.append((char)ch);
						break;
					}
					break;
					
				
				case PROCESSING_END:
					return;
				}
			}
			} catch (IOException e) {
				// Read errors end parsing quietly, leaving whatever attributes were already
				// collected.
				return;
			}
		}

		/**
		 * 添加某个属性.
		 * @param key name
		 * @param value the value
		 */
		private void addAttribute(String key, String value) {
			// check exsistence
			if (!attSet.containsAttribute(key, value)) {
			}
			// Adding an existing key replaces its value, so a repeated attribute keeps its last
			// value.
			attSet.addAttribute(key, value);
		}
		
		// just for test
		public static void main(String[] args) {
			AttributeParser atp = new AttributeParser();
			atp.reset("<input name=\"buno\" fff=<%h\"%\"h%>");
			System.out.println(atp.getTagname());
		}
}
