/*
 * Creation factory for Option elements that gives each new OptionData the factory's QuestionMap
 * and ignores the attributes.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.xml.sax.Attributes;

class OptionFactory extends QuestionFactory
{
  OptionFactory(QuestionMap map)
  {
    super(map);
  }

  public Object createObject(Attributes attributes) throws Exception
  {
    return new OptionData(getMap());
  }
}
