/*
 * Creation factory for the Questions root that makes a QuestionList over the factory's
 * QuestionMap, ignoring attributes.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.xml.sax.Attributes;

class QuestionListFactory extends QuestionFactory
{
  QuestionListFactory(QuestionMap map)
  {
    super(map);
  }

  public Object createObject(Attributes attributes) throws Exception
  {
    return new QuestionList(getMap());
  }
}
