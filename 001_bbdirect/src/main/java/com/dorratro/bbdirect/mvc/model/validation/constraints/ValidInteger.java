/*
 * Usable on fields and getters, and kept at runtime so a Bean Validation provider can read min and
 * max.
 */
package com.dorratro.bbdirect.mvc.model.validation.constraints;

import com.dorratro.bbdirect.mvc.model.validation.ValidIntegerValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The value must be an Integer between min and max inclusive (see ValidIntegerValidator).
 */
@Documented
@Constraint(validatedBy = ValidIntegerValidator.class)
@Target({ ElementType.FIELD, ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidInteger {

	// The braces make the message a key that is looked up in the validation message bundle.
	String message() default "{ValidInteger.message}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};

	// With the defaults for both min and max, every int is within range.
	int min() default Integer.MIN_VALUE;

	int max() default Integer.MAX_VALUE;
}
