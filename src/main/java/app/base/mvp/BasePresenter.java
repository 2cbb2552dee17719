package app.base.mvp;

/**
 * Base of a screen's presenter: the view it shows on (V) and the model it asks (M), made when the
 * view attaches.
 */
public abstract class BasePresenter<V, M> {
    protected V view;
    protected M model;

    public abstract M createModel();

    public void attachView(V view) {
        this.view = view;
        model = createModel();
    }

    public void detachView() {
    }
}
