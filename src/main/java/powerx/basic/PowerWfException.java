/*
 * Checked exception for engine errors, optionally carrying a message and a wrapped cause.
 */
package powerx.basic;

//define exceptions in PowerWf Engine here
public class PowerWfException extends Exception{
    public PowerWfException(){
        super();
    }
    public PowerWfException(java.lang.String msg){
        super(msg);
    }
    public PowerWfException(java.lang.String msg, java.lang.Exception inner){
        super(msg, inner);
    }
}
