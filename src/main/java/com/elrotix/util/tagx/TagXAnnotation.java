package com.elrotix.util.tagx;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * TagX 序列化注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.FIELD })
public @interface TagXAnnotation {

	/** 值为默认值 (0, false, null) 的基本类型字段不写出 */
	public boolean skipDefault() default false;

	/** 字段不写出 */
	public boolean ignore() default false;
}
