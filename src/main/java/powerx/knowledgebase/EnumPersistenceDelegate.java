package powerx.knowledgebase;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;

/**
 * Lets XMLEncoder write an enum constant as EnumType.valueOf(name).
 */
public class EnumPersistenceDelegate extends PersistenceDelegate {
	@Override
	protected boolean mutatesTo(Object oldInstance, Object newInstance) {
		// Enum constants are singletons, so only the identical constant counts as already
		// matching.
		return oldInstance == newInstance;
	}

	@Override
	protected Expression instantiate(Object oldInstance, Encoder out) {
		Enum<?> e = (Enum<?>) oldInstance;
		// The constant is written as EnumType.valueOf(name), which resolves to the same constant
		// when decoded.
		return new Expression(e, e.getDeclaringClass(), "valueOf", new Object[] { e.name() });
	}
}
