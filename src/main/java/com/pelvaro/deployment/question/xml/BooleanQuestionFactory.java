/*
 * Digester creation factory that makes a BooleanQuestionData bound to the factory's QuestionMap,
 * ignoring the element's attributes.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.xml.sax.Attributes;

class BooleanQuestionFactory extends QuestionFactory
{
  BooleanQuestionFactory(QuestionMap map)
  {
    super(map);
  }

  public Object createObject(Attributes attributes) throws Exception
  {
    return new BooleanQuestionData(getMap());
  }
}
