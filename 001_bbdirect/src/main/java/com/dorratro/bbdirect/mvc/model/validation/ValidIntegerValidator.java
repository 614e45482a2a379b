/*
 * Accepts a value only if it is an Integer within the annotation's min and max, both bounds
 * inclusive.
 */
package com.dorratro.bbdirect.mvc.model.validation;

import com.dorratro.bbdirect.mvc.model.validation.constraints.ValidInteger;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

public class ValidIntegerValidator implements ConstraintValidator<ValidInteger, Object> {

  private ValidInteger validInteger;

  @Override
  public void initialize(ValidInteger constraintAnnotation) {
    this.validInteger = constraintAnnotation;
  }

  @Override
  public boolean isValid(Object value, ConstraintValidatorContext context) {
    boolean result = false;
    // Every path reaches the catch: a parsable String hits the explicit throw, while other values
    // fail the cast or the parse. A null value then fails on unboxing. With min 1 and max 10,
    // Integer 10 passes but "5" fails.
    try {
      Integer.parseInt((String) value);
      throw new Exception("String value detected. Integer required.");
    } catch (Exception nfe) {
      // Only an Integer value passes the cast below; any string value fails here and stays invalid.
      try {
        if ((Integer) value >= this.validInteger.min() && (Integer) value <= this.validInteger.max()) {
          result = true;
        }
      } catch (Exception e) {}
    }
    return result;
  }
}
