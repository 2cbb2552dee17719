package base.model;

/** Base of a presenter's model. */
public abstract class BaseModel {
}
