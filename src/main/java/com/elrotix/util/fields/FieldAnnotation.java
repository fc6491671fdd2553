package com.elrotix.util.fields;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 字段注解
 * <p>
 * 用来控制字段的忽略，和字段的描述等功能
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldAnnotation {

	/**
	 * 是否忽略字段对其操作.
	 * <p>
	 * false为正常字段，忽略字段,则不对其进行任何操作。
	 */
	public boolean ignore() default false;

	/**
	 * 字段描述
	 */
	public String description() default "";

	/**
	 * 字段的显示名称
	 */
	public String nameTo() default "";

	/**
	 * UI 选择项
	 */
	public String selection() default "";

}
