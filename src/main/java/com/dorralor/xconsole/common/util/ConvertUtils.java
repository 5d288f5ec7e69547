package com.dorralor.xconsole.common.util;

import org.springframework.beans.BeanUtils;

public class ConvertUtils {

	/**
	 * Copies the bean properties of src onto dest (dest first, as in commons-beanutils).
	 */
	public static void copy(Object dest, Object src) {
		BeanUtils.copyProperties(src, dest);
	}
}
