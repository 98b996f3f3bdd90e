package unnamed;

import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeSupport;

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
		new VetoableChangeSupport(this);
	}
	
	
	
	protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}

	
	@Override
	public Object clone() throws CloneNotSupportedException {
		ObservableBean bean = (ObservableBean) super.clone();
		bean.changeSupport = new PropertyChangeSupport(bean);
		new VetoableChangeSupport(bean);
		return bean;
	}
	


}
