// Stand-in for the Baidu location SDK: request options (the stand-in has none to honour).
package com.baidu.location;

public class LocationClientOption {
}
