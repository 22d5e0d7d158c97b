/*
 * Creation factory for TextualQuestion elements that gives each new TextualQuestionData the
 * factory's QuestionMap; attributes are ignored.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.xml.sax.Attributes;

class TextualQuestionFactory extends QuestionFactory
{
  TextualQuestionFactory(QuestionMap map)
  {
    super(map);
  }

  public Object createObject(Attributes attributes) throws Exception
  {
    return new TextualQuestionData(getMap());
  }
}
