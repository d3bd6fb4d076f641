package gus05.framework.core;

import gus05.framework.features.Execute;
import gus05.framework.features.Filter;
import gus05.framework.features.Give;
import gus05.framework.features.Graphic;
import gus05.framework.features.Provide;
import gus05.framework.features.Register;
import gus05.framework.features.Retrieve;
import gus05.framework.features.Support;
import gus05.framework.features.Transform;

/**
 * An entity as another entity sees it: every feature, handed over to the entity when it has it.
 */
public interface Service extends Give, Transform, Provide, Filter, Retrieve, Execute, Register, Graphic, Support
{
}
