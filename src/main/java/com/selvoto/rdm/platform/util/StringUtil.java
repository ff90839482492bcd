package com.selvoto.rdm.platform.util;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 字符串工具类
 *
 */
public class StringUtil {
	public static String getUserName(String userId) {
		return com.selvoto.power.platform.util.tools.StringUtil.getUserNames(userId);
	}

	/**
	 * 将字符串转化为html格式
	 *
	 * @param str
	 * @return
	 */
	public static String enCodeHtml(String str) {
		// Null or empty gives "".
		if(com.selvoto.power.platform.util.tools.ValidateUtil.isNullOrEmpty(str)) return "";
		// & is replaced first so the entities added afterwards are not escaped again. \r\n goes
		// before \n so a Windows line break yields one <br>. For example, "a<b" becomes "a&lt;b".
		return str.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(
				">", "&gt;").replaceAll("\"", "&#34;").replaceAll("'", "&#39;")
				.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>");
	}

	/**
	 * 格式化数组
	 *
	 * @param array
	 *            数组
	 */
	public static String formatArray(Object[] array) {
		// Quotes each non-null element and joins them with commas. {1, null, "x"} gives '1','x'. A
		// null array, an empty array or all-null elements give ''.
		if (array != null && array.length > 0) {
			StringBuffer temp = new StringBuffer();
			int flag = 0;
			for (Object id : array) {
				if(id == null) continue;
				id = com.selvoto.power.platform.util.tools.ValidateUtil.isNullOrEmpty(String.valueOf(id)) ? "" : id;
				if (flag == 0) {// 第一次先不加逗号
					temp.append("'"+String.valueOf(id)+"'");
				} else {// 第二次之后再加逗号
					temp.append(",'"+String.valueOf(id)+"'");
				}
				flag = 1;
			}
			if (com.selvoto.power.platform.util.tools.ValidateUtil.isNullOrEmpty(temp.toString())) {
				return "''";
			}
			return temp.toString();
		} else
			return "''";
	}

	/**
	 * 从下拉框数据取名称
	 * @param list 数据源
	 * @param id 条件,匹配条件，是第一个id数据
	 *
	 */
	@SuppressWarnings("unchecked")
	public static String getSelectNameById(List list, String id) {
		// Each list element must be an Object[] with the id at [0] and the name at [1]. The first
		// match wins; no match, or an empty list or id, gives "".
		if (list == null || list.isEmpty() ||com.selvoto.power.platform.util.tools.ValidateUtil.isNullOrEmpty(id)) {
			return "";
		}
		Object[] obj = null;
		for (Object i : list) {
			obj = (Object[]) i;
			if (obj[0].equals(id)) {
				return obj[1].toString();
			}
		}
		return "";
	}
	/**
	 * 解析操作记录字符串显示,将&lt;br&gt;等处理成换行,将标签去掉，isHTML=false时将html转码还原成正常字符
	 *
	 * @param remark
	 * @param isHTML 处理是输出在HTML页面上的，针对空格转其它字符时，isHTML=true显示的就是空格，=false显示是""
	 * @return
	 */
	public static String encodeOperateRecord(String remark, boolean isHTML) {
		if (!com.selvoto.power.platform.util.tools.ValidateUtil.isNullOrEmpty(remark)) {
			if (isHTML) {
				// </td> becomes a separator before the tags are stripped, so cell texts stay
				// apart. Closing block tags become newlines.
				remark = remark.replaceAll("</td>", "&nbsp;&nbsp;");
			} else {
				remark = remark.replaceAll("</td>", " ");
			}
			remark = remark.replaceAll("<br>", "\n");
			remark = remark.replaceAll("</tr>", "\n");
			remark = remark.replaceAll("</p>", "\n");
			remark = remark.replaceAll("</div>", "\n");

			// 去掉所有标签
			remark = remark.replaceAll("<[^<]+>", "");
			// 去掉&nbsp;
			if (!isHTML) {
				// &amp; is decoded last, so "&amp;lt;" ends as "&lt;" and not "<".
				remark = remark.replaceAll("&nbsp;", "");
				// html转码
				remark = remark.replaceAll("&lt;", "<");
				remark = remark.replaceAll("&gt;", ">");
				remark = remark.replaceAll("&amp;", "&");
			}
		}
		return remark;
	}

	/**, decimalNum用于格式化小数点后几位小数
	 *
	 * @param number 原始数字
	 * @param decimalNum 格式化的长度
	 * 如formatNumber(54.4645646,2)=54.46
	 */
	public static Float formatNumber(Float number,int decimalNum){
		// A negative decimalNum or a null number returns the input unchanged.
		if(decimalNum < 0 || number == null){
			return number;
		}
		// decimalNum 2 builds "######.00", so 54.4645646 formats as "54.46"; decimalNum 0 builds
		// "######" and keeps no fraction. DecimalFormat rounds half-even.
		StringBuffer format = new StringBuffer("######");
		for(int i=0; i<decimalNum; i++){
			if(i == 0){
				format.append(".0");
			}else{
				format.append("0");
			}
		}
		DecimalFormat df = new DecimalFormat(format.toString());
		return new Float(df.format(number));
	}

	/**
	 * ","号进行拆分转成"',','"
	 *
	 * @param ids
	 *            原始字符串
	 * @return
	 */
	public static String formatIds(String ids) {
        return com.selvoto.power.platform.util.tools.StringUtil.formatIds(ids);
	}

	/**
	 * 设置非空搜索条件，数据库为null或空字符时都会挑选出来
	 */
	public static String createDBNotEmptyCondition() {
        return com.selvoto.power.platform.util.tools.StringUtil.createDBNotEmptyCondition();
	}
	/**
	 * 生成一个查询条件，格式如field in(xxx,xxx,…)
	 * @param field 查询的字段
	 * @param idList 生成条件的id
	 */
	public static String createDBINCondition(String field, List idList) {
        return com.selvoto.power.platform.util.tools.StringUtil.createDBINCondition(field, idList);
	}
	/**
	 * 替换富文本内容的图片地址，使其域名变成服务器地址，以便邮件的正常显示
	 *
	 * @param type 实体类型
	 * @param entityId 实体id
	 * @param imageUrls 字段对应的存储图片路径的xml数据
	 * @param content 原始内容
	 * @return 返回替换图片地址后的内容
	 */
	public static String changeContentImg(String type, String entityId, String imageUrls, String content){
        return com.selvoto.power.platform.util.tools.StringUtil.changeContentImg(type, entityId, imageUrls, content);
	}

	/**
	 * 对含有<>进行转换
	 *
	 * @param src
	 * @return
	 */
	public static String filterLtGt(String src) {
        return com.selvoto.power.platform.util.tools.StringUtil.filterLtGt(src);
	}
	
	/**
	 * 取得实体ICON,类似文字描述的ICON，不需要tip消息
	 * <img width=16 height=16 title="sadf" src='/power/media/icons/sf.png'>或spell来取标题
	 * @param type 实体类型
	 * @param isProduct 是否是产品
	 * @return
	 */
	public static String getEnityIcon(String type, boolean isProduct){
        return com.selvoto.power.platform.util.tools.StringUtil.getEnityIcon(type, isProduct);
	}

	/**
	 *
	 * @param number　原始数字
	 * @param decimalNum　格式化的长度
	 * @return
	 */
	public static Double formatNumber(Double number, int decimalNum) {
		return com.selvoto.power.platform.util.tools.StringUtil.formatNumber(number, decimalNum);
	}
	
    /**
     * 截取原始字符串，超过最大长度时截取并加上后缀
     *
     * @param source
     *            原始需要截取的字符串
     * @param suffix
     *            截取部分的后缀
     * @param length
     *            截取字符串最大长度
     * @return
     */
    public static String cutString(String source, int length, String suffix) {
        return com.selvoto.power.platform.util.tools.StringUtil.cutString(source, length, suffix);
    }
}
