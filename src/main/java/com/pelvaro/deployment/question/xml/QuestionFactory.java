/*
 * Base creation factory holding the QuestionMap shared by one parse, so every object it creates
 * links questions through the same id table.
 */
package com.pelvaro.deployment.question.xml;

import com.pelvaro.deployment.question.QuestionMap;

import org.apache.commons.digester.AbstractObjectCreationFactory;

abstract class QuestionFactory extends AbstractObjectCreationFactory
{
  private QuestionMap map;

  QuestionFactory(QuestionMap map)
  {
    this.map = map;
  }

  QuestionMap getMap()
  {
    return this.map;
  }
}
