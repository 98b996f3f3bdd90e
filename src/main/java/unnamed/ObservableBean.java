/*
 * Abstract base that lets subclasses notify property-change listeners through one
 * PropertyChangeSupport per instance.
 */
package unnamed;

import java.beans.PropertyChangeSupport;

/**
 * @file 		ObservableBean.java
 *
 * @detailedDescription ObservableBean fires property change events.
 *
 */
public abstract class ObservableBean {

	private transient PropertyChangeSupport changeSupport =
			   new PropertyChangeSupport(this);

	protected ObservableBean() {
	}
	
	
	
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	
	@Override
	public Object clone() throws CloneNotSupportedException {
		ObservableBean bean = (ObservableBean) super.clone();
		// Without this, the clone would share the original's support object, reporting the
		// original as event source and its listeners; the clone starts with none.
		bean.changeSupport = new PropertyChangeSupport(bean);
		return bean;
	}
	


}
