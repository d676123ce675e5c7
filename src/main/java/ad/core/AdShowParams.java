package ad.core;

// keys: 10 hosting activity, 11 view container
public class AdShowParams extends AdParamMap {

}
