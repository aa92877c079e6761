package powerx.knowledgebase;

import java.io.Serializable;

/**
 * The service through which the value of a meta context is reached (MetaContext.accessService).
 */
public class ContextServiceRegistry implements Serializable {
}
