/*
 * Textual question built from XML attributes: setId registers it in the shared map, setNext links
 * the follow-up question by id, and setValidatorClass turns a class name into a StringValidator
 * instance.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;
import com.pelvaro.deployment.question.TextualQuestion;
import com.pelvaro.validation.StringValidator;

public class TextualQuestionData extends TextualQuestion
{
  private QuestionMap map;

  TextualQuestionData(QuestionMap map)
  {
    super();
    this.map = map;
  }

  public void setId(String id)
  {
    this.map.put(id, this);
  }

  public void setNext(String id)
  {
    setNextQuestion(this.map.get(id));
  }

  public void setValidatorClass(String validatorClassName)
  {
    Class validatorClass;
    StringValidator validator;

    try
    {
      // Loads the named class and builds it with its no-argument constructor; a missing class or
      // failed construction is rethrown unchecked so it can pass out of a setter called during
      // parsing.
      validatorClass = Class.forName(validatorClassName);
      validator = (StringValidator)validatorClass.newInstance();
    }
    catch (ClassNotFoundException exception)
    {
      throw new UncheckedDigestionException(exception);
    }
    catch (IllegalAccessException exception)
    {
      throw new UncheckedDigestionException(exception);
    }
    catch (InstantiationException exception)
    {
      throw new UncheckedDigestionException(exception);
    }

    setValidator(validator);
  }
}
