/*
 * Creation factory for OptionQuestion elements that hands each new OptionQuestionData the
 * factory's QuestionMap; attributes are ignored.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.xml.sax.Attributes;

class OptionQuestionFactory extends QuestionFactory
{
  OptionQuestionFactory(QuestionMap map)
  {
    super(map);
  }

  public Object createObject(Attributes attributes) throws Exception
  {
    return new OptionQuestionData(getMap());
  }
}
