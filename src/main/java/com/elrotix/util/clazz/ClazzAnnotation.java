package com.elrotix.util.clazz;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 类注解: 类的描述和显示名称
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ClazzAnnotation {

	/** 类描述 */
	public String description() default "";

	/** 类的显示名称 */
	public String nameTo() default "";
}
