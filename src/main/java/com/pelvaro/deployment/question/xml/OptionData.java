/*
 * Option read from an Option element; its next attribute is looked up as a question id in the
 * shared QuestionMap.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.Option;
import com.pelvaro.deployment.question.QuestionMap;

public class OptionData extends Option
{
  private QuestionMap map;

  OptionData(QuestionMap map)
  {
    super();
    this.map = map;
  }

  public void setNext(String id)
  {
    setNextQuestion(map.get(id));
  }
}
