package app.main.base;

import app.process.base.BaseActivity;

/**
 * The base for screens that host fragments; the same hooks as BaseActivity.
 */
public abstract class BaseSimpleActivity extends BaseActivity {
}
